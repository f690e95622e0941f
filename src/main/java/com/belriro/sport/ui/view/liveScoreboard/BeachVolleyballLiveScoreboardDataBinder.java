/*
 * Fills a volleyball-layout scoreboard from the match's LiveScoreBean. The base constructor
 * inflates the layout that getLayoutId picks and calls initView, which caches each cell by its
 * table row and column id. Every updateData call then runs updateUI. It rewrites the scores for
 * three rounds and hides the row-0 cells at columns 5 and 6. It also sets the marker icon, bold
 * name and injury icons for whichever side the bean flags.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;

public class BeachVolleyballLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    /**
     * Row-0 cells at columns 5 and 6, hidden again on every update.
     */
    private TextView S4;
    private TextView S5;
    private TextView h1s;
    private TextView h2s;
    private TextView h3s;
    private TextView h4s;
    private TextView h5s;
    private TextView hpt;
    private TextView hs;
    private TextView as;
    private TextView a1s;
    private TextView a2s;
    private TextView a3s;
    private TextView a4s;
    private TextView a5s;
    private TextView apt;
    private ImageView table1_0_img;
    private ImageView table2_0_img;

    private TextView homeName;
    private TextView awayName;
    private ImageView table1_0_injury;
    private ImageView table2_0_injury;

    @Override
    public void initView(View view) {

        S4 = view.findViewById(R.id.table0_5);
        S5 = view.findViewById(R.id.table0_6);
        // Row 1 holds the home side: column 1 takes hs, columns 2 to 6 the per-round cells and
        // column 7 hpt; row 2 mirrors this for the away side.
        hs = view.findViewById(R.id.table1_1);
        h1s = view.findViewById(R.id.table1_2);
        h2s = view.findViewById(R.id.table1_3);
        h3s = view.findViewById(R.id.table1_4);
        h4s = view.findViewById(R.id.table1_5);
        h5s = view.findViewById(R.id.table1_6);
        hpt = view.findViewById(R.id.table1_7);
        table1_0_img = view.findViewById(R.id.table1_0_img);

        as = view.findViewById(R.id.table2_1);
        a1s = view.findViewById(R.id.table2_2);
        a2s = view.findViewById(R.id.table2_3);
        a3s = view.findViewById(R.id.table2_4);
        a4s = view.findViewById(R.id.table2_5);
        a5s = view.findViewById(R.id.table2_6);
        apt = view.findViewById(R.id.table2_7);
        table2_0_img = view.findViewById(R.id.table2_0_img);

        homeName = view.findViewById(R.id.table1_0_txt);
        awayName = view.findViewById(R.id.table2_0_txt);
        table1_0_injury = view.findViewById(R.id.table1_0_injury);
        table2_0_injury = view.findViewById(R.id.table2_0_injury);
    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // Only rounds 1 to 3 are filled below, and these two row-0 cells are hidden on every
        // refresh rather than once.
        S4.setVisibility(View.GONE);
        S5.setVisibility(View.GONE);

        hs.setText(String.valueOf(liveScore.getHs()));
        // The round number goes to getRoundScore along with the raw value, and the returned text
        // is shown as is.
        h1s.setText(liveScore.getRoundScore(1, liveScore.getH1s()));
        h2s.setText(liveScore.getRoundScore(2, liveScore.getH2s()));
        h3s.setText(liveScore.getRoundScore(3, liveScore.getH3s()));
        hpt.setText(liveScore.getHpt());

        as.setText(String.valueOf(liveScore.getAs()));
        a1s.setText(liveScore.getRoundScore(1, liveScore.getA1s()));
        a2s.setText(liveScore.getRoundScore(2, liveScore.getA2s()));
        a3s.setText(liveScore.getRoundScore(3, liveScore.getA3s()));
        apt.setText(liveScore.getApt());

        // getSer() of 1 gives the home row its icon and a selected, bold name, and 2 does the same
        // for the away row. Any other value clears both rows, because each branch explicitly sets
        // GONE, false and NORMAL.
        table1_0_img.setVisibility(liveScore.getSer() == 1 ? View.VISIBLE : View.GONE);
        homeName.setSelected(liveScore.getSer() == 1);
        homeName.setTypeface(null, liveScore.getSer() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        table2_0_img.setVisibility(liveScore.getSer() == 2 ? View.VISIBLE : View.GONE);
        awayName.setSelected(liveScore.getSer() == 2);
        awayName.setTypeface(null, liveScore.getSer() == 2 ? Typeface.BOLD : Typeface.NORMAL);

        // getInj() acts as a two-side flag: 1 shows the home icon, 2 the away icon and 3 both. Any
        // other value, such as 0, hides both.
        table1_0_injury.setVisibility((liveScore.getInj() == 1 || liveScore.getInj() == 3) ? View.VISIBLE : View.GONE);
        table2_0_injury.setVisibility((liveScore.getInj() == 2 || liveScore.getInj() == 3) ? View.VISIBLE : View.GONE);
    }

    public BeachVolleyballLiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        super(container, context, isSingleMatch);
    }

    @Override
    public int getLayoutId() {
        // Both the single-match and list layouts must define every table id that initView looks
        // up, or the cached field is null and updateUI fails.
        return isSingleMatch ? R.layout.scoreboard_single_volleyball : R.layout.scoreboard_list_volleyball;
    }

    @Override
    public int getSportType() {
        // Fixed sport-type code returned for this scoreboard.
        return 45;
    }
}
