/*
 * Binds one basketball match's live score onto a scoreboard and flashes the cells touched by the
 * latest change. updateUI first sets the header labels and which header columns show, based on the
 * match's game session. It then fills the score rows from the live score bean and calls
 * scoreFlash. scoreFlash reads the bean's change key, tints and fades each affected cell, and then
 * calls setLiveScoreChange on the bean. Each flash posts a delayed restore that clears the
 * animation and puts back the layout's normal text colour.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;
import com.belriro.sport.util.ConstantUtil;

public class BasketballLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    /**
     * Length in milliseconds of one fade pass. The restore delay is four times this value.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Header cells of the table0 row. Their labels and visibility change with the game session in
     * updateUI.
     */
    private TextView Q1;
    private TextView Q2;
    private TextView halfTime;
    private TextView Q3;
    private TextView Q4;
    private TextView fullTime;
    /**
     * Home cells come from table1 and away cells from table2. Columns 1 and 2 are the first two
     * periods, 3 is the half-time sum, 4 and 5 are the third and fourth quarters, 6 is the extra
     * column and 7 is the total.
     */
    private TextView homeScore_1, homeScore_2, homeScore_HT, homeScore_3, homeScore_4, homeOverTime, homeScore_FT;
    private TextView awayScore_1, awayScore_2, awayScore_HT, awayScore_3, awayScore_4, awayOverTime, awayScore_FT;

    @Override
    public int getLayoutId() {
        return (isSingleMatch ? R.layout.scoreboard_single_basketball : R.layout.scoreboard_list_basketball);
    }

    @Override
    public int getSportType() {
        // Sport code 2 is passed to getSportTotalScore for both totals.
        return 2;
    }

    public BasketballLiveScoreboardDataBinder(ViewGroup scoreboardLayout, Context context, boolean isSingleMatch) {
        super(scoreboardLayout, context, isSingleMatch);
    }

    @Override
    public void initView(View view) {
        Q1 = view.findViewById(R.id.table0_1);
        Q2 = view.findViewById(R.id.table0_2);
        halfTime = view.findViewById(R.id.table0_3);
        Q3 = view.findViewById(R.id.table0_4);
        Q4 = view.findViewById(R.id.table0_5);
        fullTime = view.findViewById(R.id.table0_7);

        homeScore_1 = view.findViewById(R.id.table1_1);
        homeScore_2 = view.findViewById(R.id.table1_2);
        homeScore_HT = view.findViewById(R.id.table1_3);
        homeScore_3 = view.findViewById(R.id.table1_4);
        homeScore_4 = view.findViewById(R.id.table1_5);
        homeOverTime = view.findViewById(R.id.table1_6);
        homeScore_FT = view.findViewById(R.id.table1_7);

        awayScore_1 = view.findViewById(R.id.table2_1);
        awayScore_2 = view.findViewById(R.id.table2_2);
        awayScore_HT = view.findViewById(R.id.table2_3);
        awayScore_3 = view.findViewById(R.id.table2_4);
        awayScore_4 = view.findViewById(R.id.table2_5);
        awayOverTime = view.findViewById(R.id.table2_6);
        awayScore_FT = view.findViewById(R.id.table2_7);

    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // Sessions 1 and 2 share the step after the switch that hides the half-time, third and
        // fourth headers. Any session other than 1, 2 or 4 changes no header and writes no
        // half-time or later-quarter score.
        if (mMatchBean.getGameSession() == 1 || mMatchBean.getGameSession() == 2) {
            switch (mMatchBean.getGameSession()) {
                case 1:
                    // Session 1 shows one score column. The first header becomes the score label,
                    // the last header the total label, and the second header is hidden.
                    Q1.setText(mContext.getString(R.string.str_title_ls_basketball_score));
                    fullTime.setText(mContext.getString(R.string.str_title_ls_basketball_tscore));
                    Q2.setVisibility(View.GONE);
                    break;
                case 2:
                    // Session 2 labels the two columns as halves and makes the second header
                    // visible, which undoes the hiding done for session 1.
                    Q1.setText(mContext.getString(R.string.str_title_ls_basketball_1h));
                    Q2.setText(mContext.getString(R.string.str_title_ls_basketball_2h));
                    Q2.setVisibility(View.VISIBLE);
                    break;
            }
            // Only headers are hidden here. The half-time and third and fourth quarter score cells
            // are not written in these sessions, so they keep whatever text they already had.
            halfTime.setVisibility(View.GONE);
            Q3.setVisibility(View.GONE);
            Q4.setVisibility(View.GONE);

        } else if (mMatchBean.getGameSession() == 4) {
            // Session 4 first shows every header that sessions 1 and 2 may have hidden, then
            // relabels the headers as quarters.
            halfTime.setVisibility(View.VISIBLE);
            Q2.setVisibility(View.VISIBLE);
            Q3.setVisibility(View.VISIBLE);
            Q4.setVisibility(View.VISIBLE);

            Q1.setText(mContext.getString(R.string.str_title_ls_basketball_q1));
            Q2.setText(mContext.getString(R.string.str_title_ls_basketball_q2));
            fullTime.setText(mContext.getString(R.string.str_title_ls_basketball_ft));

            // The half-time cells show getBasketballHalfScore for side 1 (home) and side 2 (away),
            // rather than a raw field.
            homeScore_HT.setText(String.valueOf(liveScore.getBasketballHalfScore(1)));
            awayScore_HT.setText(String.valueOf(liveScore.getBasketballHalfScore(2)));

            homeScore_3.setText(liveScore.getRoundScore(3, liveScore.getH3q()));
            awayScore_3.setText(liveScore.getRoundScore(3, liveScore.getA3q()));
            homeScore_4.setText(liveScore.getRoundScore(4, liveScore.getH4q()));
            awayScore_4.setText(liveScore.getRoundScore(4, liveScore.getA4q()));
        }

        // The first two columns, the extra column and the totals are written in every session, so
        // they stay current whichever headers are shown.
        homeScore_1.setText(liveScore.getRoundScore(1, liveScore.getH1q()));
        homeScore_2.setText(liveScore.getRoundScore(2, liveScore.getH2q()));
        awayScore_1.setText(liveScore.getRoundScore(1, liveScore.getA1q()));
        awayScore_2.setText(liveScore.getRoundScore(2, liveScore.getA2q()));

        homeOverTime.setText(liveScore.getRoundScore(99, liveScore.getHot()));
        homeScore_FT.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));
        awayOverTime.setText(liveScore.getRoundScore(99, liveScore.getAot()));
        awayScore_FT.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));

        // scoreFlash runs only after every cell has its new text.
        scoreFlash(liveScore);
    }

    /**
     * The change key names the field that changed. A first or second quarter change also flashes
     * that side's half-time and total cells, while a third quarter, fourth quarter or extra-column
     * change flashes only that cell and the total. Llp flashes both sides' cells for the period in
     * getLlp (2, 3, 4 or 99). For example, H2q flashes homeScore_2, homeScore_HT and homeScore_FT.
     * Any other key, or an Llp period outside those four values, flashes nothing.
     */
    private void scoreFlash(LiveScoreBean liveScore) {
        switch (mMatchBean.getLiveScoreChange()) {
            case "H1q":
                startAlphaAnimation(homeScore_1);
                startAlphaAnimation(homeScore_HT);
                startAlphaAnimation(homeScore_FT);
                break;
            case "H2q":
                startAlphaAnimation(homeScore_2);
                startAlphaAnimation(homeScore_HT);
                startAlphaAnimation(homeScore_FT);
                break;
            case "H3q":
                startAlphaAnimation(homeScore_3);
                startAlphaAnimation(homeScore_FT);
                break;
            case "H4q":
                startAlphaAnimation(homeScore_4);
                startAlphaAnimation(homeScore_FT);
                break;
            case "A1q":
                startAlphaAnimation(awayScore_1);
                startAlphaAnimation(awayScore_HT);
                startAlphaAnimation(awayScore_FT);
                break;
            case "A2q":
                startAlphaAnimation(awayScore_2);
                startAlphaAnimation(awayScore_HT);
                startAlphaAnimation(awayScore_FT);
                break;
            case "A3q":
                startAlphaAnimation(awayScore_3);
                startAlphaAnimation(awayScore_FT);
                break;
            case "A4q":
                startAlphaAnimation(awayScore_4);
                startAlphaAnimation(awayScore_FT);
                break;
            case "Hot":
                startAlphaAnimation(homeOverTime);
                startAlphaAnimation(homeScore_FT);
                break;
            case "Aot":
                startAlphaAnimation(awayOverTime);
                startAlphaAnimation(awayScore_FT);
                break;
            case "Llp":
                switch (liveScore.getLlp()) {
                    case 2:
                        startAlphaAnimation(homeScore_2);
                        startAlphaAnimation(awayScore_2);
                        break;
                    case 3:
                        startAlphaAnimation(homeScore_3);
                        startAlphaAnimation(awayScore_3);
                        break;
                    case 4:
                        startAlphaAnimation(homeScore_4);
                        startAlphaAnimation(awayScore_4);
                        break;
                    case 99:
                        startAlphaAnimation(homeOverTime);
                        startAlphaAnimation(awayOverTime);
                        break;
                }
                break;

        }
        // This call comes after every path through the switch, including keys that flash nothing,
        // and only after the key has been read.
        mMatchBean.setLiveScoreChange();

    }

    /**
     * A repeat count of 3 with REVERSE gives four passes that alternate fade-in and fade-out. The
     * change colour is set before the animation starts and stays until the posted restore runs.
     */
    private void startAlphaAnimation(TextView textView) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(DELAY_TIME);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        textView.setTextColor(mContext.getColor(R.color.score_board_score_change));
        // restore the normal text colour once the flashing has finished
        new Handler().postDelayed(()-> applyScoreTextColor(textView), animation.getDuration() * 4L);
        // The restore posted above runs at 500 × 4 = 2000 ms and clears the animation once all
        // four passes have finished. new Handler() binds to the calling thread's Looper,
        // so this must run on a thread that has one.
        textView.startAnimation(animation);
    }

    /**
     * Clearing the animation first stops any pass still running before the colour is reset. The
     * restored colour must match the layout's default: white for the single-match layout, and the
     * themed match_list_bets_value_black attribute for the list layout.
     */
    private void applyScoreTextColor(TextView textView){
        textView.clearAnimation();
        int textColor = 0;
        if (isSingleMatch) {
            textColor = mContext.getColor(R.color.white);
        } else {
            textColor = ConstantUtil.getAttrColor(mContext, R.attr.match_list_bets_value_black);
        }
        textView.setTextColor(textColor);
    }
}
