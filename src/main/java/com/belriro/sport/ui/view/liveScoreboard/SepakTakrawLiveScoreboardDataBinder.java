/*
 * Fills the sepak takraw layout's scoreboard. For each side, initView caches a plain value cell,
 * three round cells and a total, plus the name, marker icon and injury icon. updateUI fills these
 * cells from the match's LiveScoreBean and flags the side that getSer() and getInj() name.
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

public class SepakTakrawLiveScoreboardDataBinder extends LiveScoreboardDataBinder {

    private TextView h1s;
    private TextView h2s;
    private TextView h3s;
    private TextView homeTotalScore;
    private TextView hs;
    private TextView as;
    private TextView a1s;
    private TextView a2s;
    private TextView a3s;
    private TextView awayTotalScore;
    private ImageView table1_0_img;
    private ImageView table2_0_img;

    private TextView homeName;
    private TextView awayName;
    private ImageView table1_0_injury;
    private ImageView table2_0_injury;

    @Override
    public void initView(View view) {

        // Column 1 of each row takes hs or as, columns 2 to 4 take the rounds, and column 5 takes
        // the total computed below.
        hs = view.findViewById(R.id.table1_1);
        h1s = view.findViewById(R.id.table1_2);
        h2s = view.findViewById(R.id.table1_3);
        h3s = view.findViewById(R.id.table1_4);
        homeTotalScore = view.findViewById(R.id.table1_5);
        table1_0_img = view.findViewById(R.id.table1_0_img);

        as = view.findViewById(R.id.table2_1);
        a1s = view.findViewById(R.id.table2_2);
        a2s = view.findViewById(R.id.table2_3);
        a3s = view.findViewById(R.id.table2_4);
        awayTotalScore = view.findViewById(R.id.table2_5);
        table2_0_img = view.findViewById(R.id.table2_0_img);

        homeName = view.findViewById(R.id.table1_0_txt);
        awayName = view.findViewById(R.id.table2_0_txt);

        table1_0_injury = view.findViewById(R.id.table1_0_injury);
        table2_0_injury = view.findViewById(R.id.table2_0_injury);
    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();

        // hs and as are written as plain numbers, while the round cells go through getRoundScore
        // with their round number.
        hs.setText(String.valueOf(liveScore.getHs()));
        h1s.setText(liveScore.getRoundScore(1, liveScore.getH1s()));
        h2s.setText(liveScore.getRoundScore(2, liveScore.getH2s()));
        h3s.setText(liveScore.getRoundScore(3, liveScore.getH3s()));
        // Totals come from the bean, given this binder's sport type and side 1 for home or 2 for
        // away.
        homeTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));

        as.setText(String.valueOf(liveScore.getAs()));
        a1s.setText(liveScore.getRoundScore(1, liveScore.getA1s()));
        a2s.setText(liveScore.getRoundScore(2, liveScore.getA2s()));
        a3s.setText(liveScore.getRoundScore(3, liveScore.getA3s()));
        awayTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));

        // getSer() equal to 1 gives the home row its icon and a selected, bold name, and 2 does
        // the same for away. Any other value clears both rows.
        table1_0_img.setVisibility(liveScore.getSer() == 1 ? View.VISIBLE : View.GONE);
        homeName.setSelected(liveScore.getSer() == 1);
        homeName.setTypeface(null, liveScore.getSer() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        table2_0_img.setVisibility(liveScore.getSer() == 2 ? View.VISIBLE : View.GONE);
        awayName.setSelected(liveScore.getSer() == 2);
        awayName.setTypeface(null, liveScore.getSer() == 2 ? Typeface.BOLD : Typeface.NORMAL);

        // getInj() of 1 shows the home icon, 2 the away icon and 3 both; any other value hides
        // both.
        table1_0_injury.setVisibility((liveScore.getInj() == 1 || liveScore.getInj() == 3) ? View.VISIBLE : View.GONE);
        table2_0_injury.setVisibility((liveScore.getInj() == 2 || liveScore.getInj() == 3) ? View.VISIBLE : View.GONE);
    }

    public SepakTakrawLiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        super(container, context, isSingleMatch);
    }

    @Override
    public int getLayoutId() {
        // Both layouts must define every id that initView reads.
        return isSingleMatch ? R.layout.scoreboard_single_sepak_takraw : R.layout.scoreboard_list_sepak_takraw;
    }

    @Override
    public int getSportType() {
        // Sport-type code passed to getSportTotalScore above.
        return 48;
    }
}
