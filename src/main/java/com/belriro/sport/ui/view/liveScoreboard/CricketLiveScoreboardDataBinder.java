/*
 * Binds one cricket match's live score onto a scoreboard layout. initView looks up every cell view
 * once, and updateUI then reads the match's LiveScoreBean on each refresh. updateUI marks the side
 * given by trn and fills the main innings table through handleMainScoreData. Only when the detail
 * table is expanded does it fill the fours, sixes and extras, batter, bowler and per-ball cells
 * through the other handlers. The collapsed state comes from the button's selection in
 * single-match mode, or from DataManager keyed by match id in list mode; onCollapsingClick flips
 * that state and calls updateUI again, so initView must already have run.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;
import com.belriro.sport.data.DataManager;

/**
 * Fields named tableR_C and expTableR_C stand for row R, column C of the layout's cells. In the
 * main table, row 2 takes the home values and row 3 the away values. The _img and _txt pairs in
 * column 0 hold a marker image and a label that updateUI switches on for the marked side.
 */
public class CricketLiveScoreboardDataBinder extends LiveScoreboardDataBinder {

    /**
     * Placeholder written into any cell whose value does not apply to the current state. It also
     * goes into the batter row labels when btrn is 0.
     */
    private static final String DEFAULT_STR = "-";

    private TextView table0_1;
    private TextView table0_2;
    private TextView table1_0;
    private TextView table1_1;
    private TextView table1_2;
    private TextView table1_3;
    private TextView table1_4;
    private TextView table1_5;
    private TextView table1_6;
    private ImageView table2_0_img;
    private TextView table2_0_txt;
    private TextView table2_1;
    private TextView table2_2;
    private TextView table2_3;
    private TextView table2_4;
    private TextView table2_5;
    private TextView table2_6;
    private ImageView table3_0_img;
    private TextView table3_0_txt;
    private TextView table3_1;
    private TextView table3_2;
    private TextView table3_3;
    private TextView table3_4;
    private TextView table3_5;
    private TextView table3_6;
    /**
     * Shown or hidden as a whole by updateUI. Its child cells are rewritten only while it is
     * visible, so while collapsed they keep whatever they last showed.
     */
    private ConstraintLayout expandTable;
    private TextView expTable0_0;
    private TextView expTable0_1;
    private TextView expTable0_2;
    private TextView expTable0_3;
    private TextView expTable0_4;
    private TextView expTable0_5;
    private TextView expTable0_6;
    private TextView expTable1_0;
    private TextView expTable1_1;
    private TextView expTable1_2;
    private TextView expTable1_3;
    private TextView expTable1_4;
    private TextView expTable1_5;
    private TextView expTable1_6;
    private TextView expTable2_0;
    private TextView expTable2_1;
    private TextView expTable2_2;
    private TextView expTable2_3;
    private TextView expTable2_4;
    private TextView expTable2_5;
    private TextView expTable2_6;
    private TextView expTable3_0;
    private TextView expTable3_1;
    private TextView expTable3_2;
    private TextView expTable3_3;
    private TextView expTable3_4;
    private TextView expTable3_5;
    private ImageView expTable4_0_img;
    private TextView expTable4_0_txt;
    private TextView expTable4_1;
    private TextView expTable4_2;
    private TextView expTable4_3;
    private TextView expTable4_4;
    private TextView expTable4_5;
    private ImageView expTable5_0_img;
    private TextView expTable5_0_txt;
    private TextView expTable5_1;
    private TextView expTable5_2;
    private TextView expTable5_3;
    private TextView expTable5_4;
    private TextView expTable5_5;
    private TextView expTable6_0;
    private TextView expTable6_1;
    private TextView expTable6_2;
    private TextView expTable6_3;
    private TextView expTable6_4;
    private TextView expTable6_5;
    private TextView expTable7_0;
    private TextView expTable7_1;
    private TextView expTable7_2;
    private TextView expTable7_3;
    private TextView expTable7_4;
    private TextView expTable7_5;
    private TextView expTable8_0;
    private TextView expTable8_1;
    private TextView expTable9_0;
    private TextView expTable9_1;
    private TextView expTable9_2;
    private TextView expTable9_3;
    private TextView expTable9_4;
    private TextView expTable9_5;
    private TextView expTable9_6;
    /**
     * Its selected state is the collapsed flag in single-match mode. Every updateUI sets it back
     * to the state it computed, so the button always matches what is shown.
     */
    private ImageButton collapsingBtn;

    /**
     * isSingleMatch is handed to the superclass and read back as a field. It picks the layout and
     * decides whether the collapsed state is kept on the button or in DataManager.
     */
    public CricketLiveScoreboardDataBinder(ViewGroup parent, Context context, boolean isSingleMatch) {
        super(parent, context, isSingleMatch);
    }

    @Override
    public void initView(View root) {
        table0_1 = root.findViewById(R.id.table0_1);
        table0_2 = root.findViewById(R.id.table0_2);
        table1_0 = root.findViewById(R.id.table1_0);
        table1_1 = root.findViewById(R.id.table1_1);
        table1_2 = root.findViewById(R.id.table1_2);
        table1_3 = root.findViewById(R.id.table1_3);
        table1_4 = root.findViewById(R.id.table1_4);
        table1_5 = root.findViewById(R.id.table1_5);
        table1_6 = root.findViewById(R.id.table1_6);
        table2_0_img = root.findViewById(R.id.table2_0_img);
        table2_0_txt = root.findViewById(R.id.table2_0_txt);
        table2_1 = root.findViewById(R.id.table2_1);
        table2_2 = root.findViewById(R.id.table2_2);
        table2_3 = root.findViewById(R.id.table2_3);
        table2_4 = root.findViewById(R.id.table2_4);
        table2_5 = root.findViewById(R.id.table2_5);
        table2_6 = root.findViewById(R.id.table2_6);
        table3_0_img = root.findViewById(R.id.table3_0_img);
        table3_0_txt = root.findViewById(R.id.table3_0_txt);
        table3_1 = root.findViewById(R.id.table3_1);
        table3_2 = root.findViewById(R.id.table3_2);
        table3_3 = root.findViewById(R.id.table3_3);
        table3_4 = root.findViewById(R.id.table3_4);
        table3_5 = root.findViewById(R.id.table3_5);
        table3_6 = root.findViewById(R.id.table3_6);
        expandTable = root.findViewById(R.id.expandTable);
        expTable0_0 = root.findViewById(R.id.expTable0_0);
        expTable0_1 = root.findViewById(R.id.expTable0_1);
        expTable0_2 = root.findViewById(R.id.expTable0_2);
        expTable0_3 = root.findViewById(R.id.expTable0_3);
        expTable0_4 = root.findViewById(R.id.expTable0_4);
        expTable0_5 = root.findViewById(R.id.expTable0_5);
        expTable0_6 = root.findViewById(R.id.expTable0_6);
        expTable1_0 = root.findViewById(R.id.expTable1_0);
        expTable1_1 = root.findViewById(R.id.expTable1_1);
        expTable1_2 = root.findViewById(R.id.expTable1_2);
        expTable1_3 = root.findViewById(R.id.expTable1_3);
        expTable1_4 = root.findViewById(R.id.expTable1_4);
        expTable1_5 = root.findViewById(R.id.expTable1_5);
        expTable1_6 = root.findViewById(R.id.expTable1_6);
        expTable2_0 = root.findViewById(R.id.expTable2_0);
        expTable2_1 = root.findViewById(R.id.expTable2_1);
        expTable2_2 = root.findViewById(R.id.expTable2_2);
        expTable2_3 = root.findViewById(R.id.expTable2_3);
        expTable2_4 = root.findViewById(R.id.expTable2_4);
        expTable2_5 = root.findViewById(R.id.expTable2_5);
        expTable2_6 = root.findViewById(R.id.expTable2_6);
        expTable3_0 = root.findViewById(R.id.expTable3_0);
        expTable3_1 = root.findViewById(R.id.expTable3_1);
        expTable3_2 = root.findViewById(R.id.expTable3_2);
        expTable3_3 = root.findViewById(R.id.expTable3_3);
        expTable3_4 = root.findViewById(R.id.expTable3_4);
        expTable3_5 = root.findViewById(R.id.expTable3_5);
        expTable4_0_img = root.findViewById(R.id.expTable4_0_img);
        expTable4_0_txt = root.findViewById(R.id.expTable4_0_txt);
        expTable4_1 = root.findViewById(R.id.expTable4_1);
        expTable4_2 = root.findViewById(R.id.expTable4_2);
        expTable4_3 = root.findViewById(R.id.expTable4_3);
        expTable4_4 = root.findViewById(R.id.expTable4_4);
        expTable4_5 = root.findViewById(R.id.expTable4_5);
        expTable5_0_img = root.findViewById(R.id.expTable5_0_img);
        expTable5_0_txt = root.findViewById(R.id.expTable5_0_txt);
        expTable5_1 = root.findViewById(R.id.expTable5_1);
        expTable5_2 = root.findViewById(R.id.expTable5_2);
        expTable5_3 = root.findViewById(R.id.expTable5_3);
        expTable5_4 = root.findViewById(R.id.expTable5_4);
        expTable5_5 = root.findViewById(R.id.expTable5_5);
        expTable6_0 = root.findViewById(R.id.expTable6_0);
        expTable6_1 = root.findViewById(R.id.expTable6_1);
        expTable6_2 = root.findViewById(R.id.expTable6_2);
        expTable6_3 = root.findViewById(R.id.expTable6_3);
        expTable6_4 = root.findViewById(R.id.expTable6_4);
        expTable6_5 = root.findViewById(R.id.expTable6_5);
        expTable7_0 = root.findViewById(R.id.expTable7_0);
        expTable7_1 = root.findViewById(R.id.expTable7_1);
        expTable7_2 = root.findViewById(R.id.expTable7_2);
        expTable7_3 = root.findViewById(R.id.expTable7_3);
        expTable7_4 = root.findViewById(R.id.expTable7_4);
        expTable7_5 = root.findViewById(R.id.expTable7_5);
        expTable8_0 = root.findViewById(R.id.expTable8_0);
        expTable8_1 = root.findViewById(R.id.expTable8_1);
        expTable9_0 = root.findViewById(R.id.expTable9_0);
        expTable9_1 = root.findViewById(R.id.expTable9_1);
        expTable9_2 = root.findViewById(R.id.expTable9_2);
        expTable9_3 = root.findViewById(R.id.expTable9_3);
        expTable9_4 = root.findViewById(R.id.expTable9_4);
        expTable9_5 = root.findViewById(R.id.expTable9_5);
        expTable9_6 = root.findViewById(R.id.expTable9_6);
        collapsingBtn = root.findViewById(R.id.collapsingBtn);
    }

    @Override
    public int getSportType() {
        return 50;
    }

    @Override
    public int getLayoutId() {
        // Both layouts are inflated against the same set of ids in initView, so a cell added to
        // one layout must be added to the other.
        return isSingleMatch ? R.layout.scoreboard_single_cricket : R.layout.scoreboard_list_cricket;
    }

    @Override
    public void updateUI() {
        LiveScoreBean scoreBean = mMatchBean.getLiveScore();

        // trn picks the marked row. A value of 1 shows the home row image and makes its label
        // selected and bold; 2 does the same for the away row. Any other value, such as 0, hides
        // both images and leaves both labels normal.
        table2_0_img.setVisibility(scoreBean.getTrn() == 1 ? View.VISIBLE : View.GONE);
        table2_0_txt.setSelected(scoreBean.getTrn() == 1);
        table2_0_txt.setTypeface(null, scoreBean.getTrn() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        table3_0_img.setVisibility(scoreBean.getTrn() == 2 ? View.VISIBLE : View.GONE);
        table3_0_txt.setSelected(scoreBean.getTrn() == 2);
        table3_0_txt.setTypeface(null, scoreBean.getTrn() == 2 ? Typeface.BOLD : Typeface.NORMAL);

        handleMainScoreData(scoreBean);

        boolean isCollapsing;
        if (isSingleMatch) {
            // In single-match mode the state lives only in the button. isMatchChange forces a
            // collapse once after a switch, even when the button was unselected, that is,
            // expanded.
            isCollapsing = isMatchChange || collapsingBtn.isSelected();
        } else {
            // In list mode the flag is read from DataManager under a per-match key, so match id
            // 123 uses "LIVE_SCOREBOARD_123". That keeps each row's expanded state apart in the
            // list.
            isCollapsing = DataManager.getInstance().isCollapsing(String.format("LIVE_SCOREBOARD_%s", mMatchBean.getMatchId()), true);
        }
        // Cleared right after use, so only the first refresh after a match change is forced shut
        // and a later click can still expand the table.
        isMatchChange = false;
        expandTable.setVisibility(isCollapsing ? View.GONE : View.VISIBLE);

        // The detail cells are filled only when expanded. They are still refreshed on expand,
        // because onCollapsingClick calls updateUI after flipping the state.
        if (!isCollapsing) {
            handleExpandScoreData(scoreBean);

            // btrn marks the batter rows. With 1, row 4 is marked; with 2, row 5 is. Any nonzero
            // value shows the home name in row 4 and the away name in row 5, and 0 puts "-" in
            // both labels.
            expTable4_0_img.setVisibility(scoreBean.getBtrn() == 1 ? View.VISIBLE : View.GONE);
            expTable4_0_txt.setSelected(scoreBean.getBtrn() == 1);
            expTable4_0_txt.setTypeface(null, scoreBean.getBtrn() == 1 ? Typeface.BOLD : Typeface.NORMAL);
            expTable4_0_txt.setText(scoreBean.getBtrn() == 0 ? DEFAULT_STR : mMatchBean.getHomeName2());
            expTable5_0_img.setVisibility(scoreBean.getBtrn() == 2 ? View.VISIBLE : View.GONE);
            expTable5_0_txt.setSelected(scoreBean.getBtrn() == 2);
            expTable5_0_txt.setTypeface(null, scoreBean.getBtrn() == 2 ? Typeface.BOLD : Typeface.NORMAL);
            expTable5_0_txt.setText(scoreBean.getBtrn() == 0 ? DEFAULT_STR : mMatchBean.getAwayName2());

            handleBatsManScoreData(scoreBean);
            handleBowlerScoreData(scoreBean);

            // A ball value equal to "0" disables its cell and blanks it; any other string is shown
            // with the cell enabled. For example, bal3 "4" shows "4", while bal3 "0" shows an
            // empty, disabled cell. Cell 9_6 takes lw as it is.
            expTable9_0.setEnabled(scoreBean.getBal1().equals("0") == false);
            expTable9_1.setEnabled(scoreBean.getBal2().equals("0") == false);
            expTable9_2.setEnabled(scoreBean.getBal3().equals("0") == false);
            expTable9_3.setEnabled(scoreBean.getBal4().equals("0") == false);
            expTable9_4.setEnabled(scoreBean.getBal5().equals("0") == false);
            expTable9_5.setEnabled(scoreBean.getBal6().equals("0") == false);

            expTable9_0.setText(scoreBean.getBal1().equals("0") == false ? scoreBean.getBal1() : "");
            expTable9_1.setText(scoreBean.getBal2().equals("0") == false ? scoreBean.getBal2() : "");
            expTable9_2.setText(scoreBean.getBal3().equals("0") == false ? scoreBean.getBal3() : "");
            expTable9_3.setText(scoreBean.getBal4().equals("0") == false ? scoreBean.getBal4() : "");
            expTable9_4.setText(scoreBean.getBal5().equals("0") == false ? scoreBean.getBal5() : "");
            expTable9_5.setText(scoreBean.getBal6().equals("0") == false ? scoreBean.getBal6() : "");
            expTable9_6.setText(scoreBean.getLw());
        }
        // Storing the computed state here lets the next click invert the right value. The listener
        // is set again on every refresh.
        collapsingBtn.setSelected(isCollapsing);
        collapsingBtn.setOnClickListener(v -> onCollapsingClick(v));

    }

    /**
     * isTestCricketMatch swaps the header text and shows or hides the second-innings header cells.
     * Rows 2 and 3 are written either way. Data is placed only when llp is above 0 and both bgn
     * and trn are 1 or 2; otherwise all twelve cells get "-".
     */
    private void handleMainScoreData(LiveScoreBean scoreBean) {
        table0_1.setText(mMatchBean.isTestCricketMatch() ? R.string.str_title_1st_inns : R.string.str_title_inns);
        table0_2.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);
        table1_4.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);
        table1_5.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);
        table1_6.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);

        if (scoreBean.getLlp() > 0 && scoreBean.getBgn() > 0 && scoreBean.getBgn() <= 2 && scoreBean.getTrn() > 0 && scoreBean.getTrn() <= 2) {
            String tmpOver = DEFAULT_STR;
            // hls 2 keeps "-". hls 3 shows the over as it is. Any other value appends the ball and
            // a star; for example, over "12" with ball "3" gives "12.3*".
            if (scoreBean.getHls() != 2) {
                tmpOver = (scoreBean.getHls() == 3 ? scoreBean.getOver() : scoreBean.getOver() + String.format(".%s*", scoreBean.getBall()));
            }

            // Each cell starts as "-", so any cell the branches below do not set stays a
            // placeholder. For example, llp 3 passes the guard but matches no branch, so every
            // cell stays "-".
            String homeInns1 = DEFAULT_STR;
            String homeWickets1 = DEFAULT_STR;
            String homeOver1 = DEFAULT_STR;
            String homeInns2 = DEFAULT_STR;
            String homeWickets2 = DEFAULT_STR;
            String homeOver2 = DEFAULT_STR;
            String awayInns1 = DEFAULT_STR;
            String awayWickets1 = DEFAULT_STR;
            String awayOver1 = DEFAULT_STR;
            String awayInns2 = DEFAULT_STR;
            String awayWickets2 = DEFAULT_STR;
            String awayOver2 = DEFAULT_STR;

            // the current over is shown in the innings of the side marked by trn
            if (scoreBean.getTrn() == 1) {

                // With trn 1 and llp 1, the home first innings gets runs, wickets and tmpOver.
                // Away first-innings figures are added only when bgn is 2, so with bgn 1 the whole
                // away row stays "-".
                if (scoreBean.getLlp() == 1) {
                    homeInns1 = scoreBean.getInh1();
                    homeWickets1 = scoreBean.getWh1();
                    homeOver1 = tmpOver;
                    if (scoreBean.getBgn() == 2) {
                        awayInns1 = scoreBean.getIna1();
                        awayWickets1 = scoreBean.getWa1();
                    }
                } else if (scoreBean.getLlp() == 2) {
                    homeInns1 = scoreBean.getInh1();
                    homeWickets1 = scoreBean.getWh1();
                    homeInns2 = scoreBean.getInh2();
                    homeWickets2 = scoreBean.getWh2();
                    awayInns1 = scoreBean.getIna1();
                    awayWickets1 = scoreBean.getWa1();
                    if (scoreBean.getBgn() == 2) {
                        awayInns2 = scoreBean.getIna2();
                        awayWickets2 = scoreBean.getWa2();
                    }
                    homeOver2 = tmpOver;
                }

            } else if (scoreBean.getTrn() == 2) {

                // Mirror of the trn 1 branch: the away row gets tmpOver, and home figures beyond
                // what is always shown need bgn 1 rather than 2.
                if (scoreBean.getLlp() == 1) {
                    awayInns1 = scoreBean.getIna1();
                    awayWickets1 = scoreBean.getWa1();
                    if (scoreBean.getBgn() == 1) {
                        homeInns1 = scoreBean.getInh1();
                        homeWickets1 = scoreBean.getWh1();
                    }
                    awayOver1 = tmpOver;
                } else if (scoreBean.getLlp() == 2) {
                    awayInns1 = scoreBean.getIna1();
                    awayWickets1 = scoreBean.getWa1();
                    awayInns2 = scoreBean.getIna2();
                    awayWickets2 = scoreBean.getWa2();
                    homeInns1 = scoreBean.getInh1();
                    homeWickets1 = scoreBean.getWh1();
                    if (scoreBean.getBgn() == 1) {
                        homeInns2 = scoreBean.getInh2();
                        homeWickets2 = scoreBean.getWh2();
                    }
                    awayOver2 = tmpOver;
                }

            }

            // Columns 1–3 take the first-innings values and columns 4–6 the second-innings ones,
            // each in the order inns, wickets, over.
            table2_1.setText(homeInns1);
            table2_2.setText(homeWickets1);
            table2_3.setText(homeOver1);
            table2_4.setText(homeInns2);
            table2_5.setText(homeWickets2);
            table2_6.setText(homeOver2);
            table3_1.setText(awayInns1);
            table3_2.setText(awayWickets1);
            table3_3.setText(awayOver1);
            table3_4.setText(awayInns2);
            table3_5.setText(awayWickets2);
            table3_6.setText(awayOver2);
        } else {
            table2_1.setText(DEFAULT_STR);
            table2_2.setText(DEFAULT_STR);
            table2_3.setText(DEFAULT_STR);
            table2_4.setText(DEFAULT_STR);
            table2_5.setText(DEFAULT_STR);
            table2_6.setText(DEFAULT_STR);
            table3_1.setText(DEFAULT_STR);
            table3_2.setText(DEFAULT_STR);
            table3_3.setText(DEFAULT_STR);
            table3_4.setText(DEFAULT_STR);
            table3_5.setText(DEFAULT_STR);
            table3_6.setText(DEFAULT_STR);
        }
    }

    /**
     * Uses the same guard and the same trn, llp and bgn branching as handleMainScoreData, so the
     * same innings are filled, here with the fours, sixes and extras getters. When hif is 1, the
     * extras are blanked afterwards.
     */
    private void handleExpandScoreData(LiveScoreBean scoreBean) {
        expTable0_4.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);
        expTable0_5.setVisibility(mMatchBean.isTestCricketMatch() ? View.VISIBLE : View.GONE);
        // Written with a negated test, but it gives the same visibility as the two lines above it.
        expTable0_6.setVisibility(!mMatchBean.isTestCricketMatch() ? View.GONE : View.VISIBLE);

        String homeFours1 = DEFAULT_STR;
        String homeSixes1 = DEFAULT_STR;
        String homeExtras1 = DEFAULT_STR;
        String homeFours2 = DEFAULT_STR;
        String homeSixes2 = DEFAULT_STR;
        String homeExtras2 = DEFAULT_STR;
        String awayFours1 = DEFAULT_STR;
        String awaySixes1 = DEFAULT_STR;
        String awayExtras1 = DEFAULT_STR;
        String awayFours2 = DEFAULT_STR;
        String awaySixes2 = DEFAULT_STR;
        String awayExtras2 = DEFAULT_STR;

        // Read up front but applied only inside the guarded path; the else branch already writes
        // "-" everywhere.
        boolean needResetValue = scoreBean.getHif() == 1;

        if (scoreBean.getLlp() > 0 && scoreBean.getBgn() > 0 && scoreBean.getBgn() <= 2 && scoreBean.getTrn() > 0 && scoreBean.getTrn() <= 2) {
            if (scoreBean.getTrn() == 1) {

                if (scoreBean.getLlp() == 1) {
                    homeFours1 = scoreBean.getH14();
                    homeSixes1 = scoreBean.getH16();
                    homeExtras1 = scoreBean.getH1e();
                    if (scoreBean.getBgn() == 2) {
                        awayFours1 = scoreBean.getA14();
                        awaySixes1 = scoreBean.getA16();
                        awayExtras1 = scoreBean.getA1e();
                    }
                } else if (scoreBean.getLlp() == 2) {
                    homeFours1 = scoreBean.getH14();
                    homeSixes1 = scoreBean.getH16();
                    homeExtras1 = scoreBean.getH1e();
                    homeFours2 = scoreBean.getH24();
                    homeSixes2 = scoreBean.getH26();
                    homeExtras2 = scoreBean.getH2e();
                    awayFours1 = scoreBean.getA14();
                    awaySixes1 = scoreBean.getA16();
                    awayExtras1 = scoreBean.getA1e();
                    if (scoreBean.getBgn() == 2) {
                        awayFours2 = scoreBean.getA24();
                        awaySixes2 = scoreBean.getA26();
                        awayExtras2 = scoreBean.getA2e();
                    }
                }

            } else if (scoreBean.getTrn() == 2) {

                if (scoreBean.getLlp() == 1) {
                    awayFours1 = scoreBean.getA14();
                    awaySixes1 = scoreBean.getA16();
                    awayExtras1 = scoreBean.getA1e();
                    if (scoreBean.getBgn() == 1) {
                        homeFours1 = scoreBean.getH14();
                        homeSixes1 = scoreBean.getH16();
                        homeExtras1 = scoreBean.getH1e();
                    }
                } else if (scoreBean.getLlp() == 2) {
                    awayFours1 = scoreBean.getA14();
                    awaySixes1 = scoreBean.getA16();
                    awayExtras1 = scoreBean.getA1e();
                    awayFours2 = scoreBean.getA24();
                    awaySixes2 = scoreBean.getA26();
                    awayExtras2 = scoreBean.getA2e();
                    homeFours1 = scoreBean.getH14();
                    homeSixes1 = scoreBean.getH16();
                    homeExtras1 = scoreBean.getH1e();
                    if (scoreBean.getBgn() == 1) {
                        homeFours2 = scoreBean.getH24();
                        homeSixes2 = scoreBean.getH26();
                        homeExtras2 = scoreBean.getH2e();
                    }
                }

            }

            // Only the extras are reset. Fours and sixes stay visible when hif is 1.
            if (needResetValue) {
                homeExtras1 = DEFAULT_STR;
                homeExtras2 = DEFAULT_STR;
                awayExtras1 = DEFAULT_STR;
                awayExtras2 = DEFAULT_STR;
            }

            // Row 1 holds home values and row 2 away values. Columns 1–3 cover the first innings
            // and 4–6 the second, in the order fours, sixes, extras.
            expTable1_1.setText(homeFours1);
            expTable1_2.setText(homeSixes1);
            expTable1_3.setText(homeExtras1);
            expTable1_4.setText(homeFours2);
            expTable1_5.setText(homeSixes2);
            expTable1_6.setText(homeExtras2);
            expTable2_1.setText(awayFours1);
            expTable2_2.setText(awaySixes1);
            expTable2_3.setText(awayExtras1);
            expTable2_4.setText(awayFours2);
            expTable2_5.setText(awaySixes2);
            expTable2_6.setText(awayExtras2);
        } else {
            expTable1_1.setText(DEFAULT_STR);
            expTable1_2.setText(DEFAULT_STR);
            expTable1_3.setText(DEFAULT_STR);
            expTable1_4.setText(DEFAULT_STR);
            expTable1_5.setText(DEFAULT_STR);
            expTable1_6.setText(DEFAULT_STR);
            expTable2_1.setText(DEFAULT_STR);
            expTable2_2.setText(DEFAULT_STR);
            expTable2_3.setText(DEFAULT_STR);
            expTable2_4.setText(DEFAULT_STR);
            expTable2_5.setText(DEFAULT_STR);
            expTable2_6.setText(DEFAULT_STR);
        }
    }

    /**
     * The two names in column 1 are blanked only when btrn is 0. The remaining stats are blanked
     * when btrn is 0 or hif is 1; for example, btrn 1 with hif 1 shows both names but "-" in every
     * stat cell.
     */
    private void handleBatsManScoreData(LiveScoreBean scoreBean) {
        boolean noBattingTeam = scoreBean.getBtrn() == 0;
        boolean hideSearchGoalValue = noBattingTeam || scoreBean.getHif() == 1;

        expTable4_1.setText(noBattingTeam ? DEFAULT_STR : scoreBean.getBat1());
        expTable5_1.setText(noBattingTeam ? DEFAULT_STR : scoreBean.getBat2());

        // All raw values are read first and then overwritten as a group, so a single set of
        // setText calls below serves both cases.
        String tmpB1b = scoreBean.getB1b();
        String tmpB1sr = scoreBean.getB1sr();
        String tmpB14 = scoreBean.getB14();
        String tmpB16 = scoreBean.getB16();
        String tmpB2b = scoreBean.getB2b();
        String tmpB2sr = scoreBean.getB2sr();
        String tmpB24 = scoreBean.getB24();
        String tmpB26 = scoreBean.getB26();

        if (hideSearchGoalValue) {
            tmpB1b = DEFAULT_STR;
            tmpB1sr = DEFAULT_STR;
            tmpB14 = DEFAULT_STR;
            tmpB16 = DEFAULT_STR;
            tmpB2b = DEFAULT_STR;
            tmpB2sr = DEFAULT_STR;
            tmpB24 = DEFAULT_STR;
            tmpB26 = DEFAULT_STR;
        }

        expTable4_2.setText(tmpB1b);
        expTable4_3.setText(tmpB1sr);
        expTable4_4.setText(tmpB14);
        expTable4_5.setText(tmpB16);
        expTable5_2.setText(tmpB2b);
        expTable5_3.setText(tmpB2sr);
        expTable5_4.setText(tmpB24);
        expTable5_5.setText(tmpB26);
    }

    /**
     * Fills bowler row 7, blanking it when hbw or hif is 1. Unlike the batter rows, the name cell
     * is blanked too.
     */
    private void handleBowlerScoreData(LiveScoreBean scoreBean) {
        boolean hideSearchGoalValue = scoreBean.getHbw() == 1 || scoreBean.getHif() == 1;

        String tmpBwl = scoreBean.getBwl();
        String tmpBwo = scoreBean.getBwo();
        String tmpBwm = scoreBean.getBwm();
        String tmpBwr = scoreBean.getBwr();
        String tmpBww = scoreBean.getBww();
        String tmpBwer = scoreBean.getBwer();

        if (hideSearchGoalValue) {
            tmpBwl = DEFAULT_STR;
            tmpBwo = DEFAULT_STR;
            tmpBwm = DEFAULT_STR;
            tmpBwr = DEFAULT_STR;
            tmpBww = DEFAULT_STR;
            tmpBwer = DEFAULT_STR;
        }

        expTable7_0.setText(tmpBwl);
        expTable7_1.setText(tmpBwo);
        expTable7_2.setText(tmpBwm);
        expTable7_3.setText(tmpBwr);
        expTable7_4.setText(tmpBww);
        expTable7_5.setText(tmpBwer);
    }

    /**
     * The view is collapsingBtn, the only view this listener is set on, so its current selection
     * is the state being left. For example, an expanded table (unselected) becomes true, which
     * means collapsed.
     */
    private void onCollapsingClick(final View view) {
        if (!isSingleMatch) {
            // Saved before updateUI, because list mode reads the state back from DataManager;
            // saving afterwards would make the refresh use the old value.
            DataManager.getInstance().setCollapsing(String.format("LIVE_SCOREBOARD_%s", mMatchBean.getMatchId()), !view.isSelected());
        }
        // Must come before updateUI, since in single-match mode updateUI reads the collapsed state
        // from this selection.
        collapsingBtn.setSelected(!view.isSelected());
        updateUI();
    }
}
