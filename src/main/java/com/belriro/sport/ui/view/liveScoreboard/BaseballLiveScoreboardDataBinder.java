/*
 * Binds one baseball match's live score onto a scoreboard view. The table1 row holds home runs per
 * inning in columns 1 to 9, an extra column at 10 and the total at 11. The table2 row holds the
 * same for away, and table3 holds the three base images and the out count. updateUI fills every
 * cell from the match bean's live score and marks the batting side. It must only run after
 * initView has bound the views.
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

public class BaseballLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    private TextView homeName, awayName;
    private TextView homeScore_1, homeScore_2, homeScore_3, homeScore_4, homeScore_5, homeScore_6, homeScore_7, homeScore_8, homeScore_9;
    private TextView awayScore_1, awayScore_2, awayScore_3, awayScore_4, awayScore_5, awayScore_6, awayScore_7, awayScore_8, awayScore_9;
    private TextView homeOverTime, awayOverTime;
    private TextView homeTotalScore, awayTotalScore;
    /**
     * Each base icon switches between two drawables, depending on whether that base's flag equals
     * 1.
     */
    private ImageView firstBaseImage, secondBaseImage, thirdBaseImage;
    private TextView Out;
    private ImageView table1_0_img, table2_0_img;

    @Override
    public int getLayoutId() {
        // Both layouts must contain every id bound in initView, including the table3 base and out
        // cells.
        return (isSingleMatch ? R.layout.scoreboard_single_baseball : R.layout.scoreboard_list_baseball);
    }

    @Override
    public int getSportType() {
        // updateUI passes this sport code to getSportTotalScore when it fills in the home and away
        // totals.
        return 8;
    }

    public BaseballLiveScoreboardDataBinder(ViewGroup scoreboardLayout, Context context, boolean isSingleMatch) {
        super(scoreboardLayout, context, isSingleMatch);
    }

    @Override
    public void initView(View view) {
        // Columns 1 to 9 are the innings in order. Column 10 is bound further down as the extra
        // column, and column 11 is the total.
        homeScore_1 = view.findViewById(R.id.table1_1);
        homeScore_2 = view.findViewById(R.id.table1_2);
        homeScore_3 = view.findViewById(R.id.table1_3);
        homeScore_4 = view.findViewById(R.id.table1_4);
        homeScore_5 = view.findViewById(R.id.table1_5);
        homeScore_6 = view.findViewById(R.id.table1_6);
        homeScore_7 = view.findViewById(R.id.table1_7);
        homeScore_8 = view.findViewById(R.id.table1_8);
        homeScore_9 = view.findViewById(R.id.table1_9);
        homeTotalScore = view.findViewById(R.id.table1_11);
        table1_0_img = view.findViewById(R.id.table1_0_img);

        awayScore_1 = view.findViewById(R.id.table2_1);
        awayScore_2 = view.findViewById(R.id.table2_2);
        awayScore_3 = view.findViewById(R.id.table2_3);
        awayScore_4 = view.findViewById(R.id.table2_4);
        awayScore_5 = view.findViewById(R.id.table2_5);
        awayScore_6 = view.findViewById(R.id.table2_6);
        awayScore_7 = view.findViewById(R.id.table2_7);
        awayScore_8 = view.findViewById(R.id.table2_8);
        awayScore_9 = view.findViewById(R.id.table2_9);
        awayTotalScore = view.findViewById(R.id.table2_11);
        table2_0_img = view.findViewById(R.id.table2_0_img);

        firstBaseImage = view.findViewById(R.id.table3_0_1B_img);
        secondBaseImage = view.findViewById(R.id.table3_0_2B_img);
        thirdBaseImage = view.findViewById(R.id.table3_0_3B_img);
        Out = view.findViewById(R.id.table3_0_Out_tv);

        homeOverTime = view.findViewById(R.id.table1_10);
        awayOverTime = view.findViewById(R.id.table2_10);
        homeName = view.findViewById(R.id.table1_0_txt);
        awayName = view.findViewById(R.id.table2_0_txt);

    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // Each inning cell passes its inning number and the raw value to getRoundScore, and shows
        // the returned text.
        homeScore_1.setText(liveScore.getRoundScore(1, liveScore.getH1r()));
        homeScore_2.setText(liveScore.getRoundScore(2, liveScore.getH2r()));
        homeScore_3.setText(liveScore.getRoundScore(3, liveScore.getH3r()));
        homeScore_4.setText(liveScore.getRoundScore(4, liveScore.getH4r()));
        homeScore_5.setText(liveScore.getRoundScore(5, liveScore.getH5r()));
        homeScore_6.setText(liveScore.getRoundScore(6, liveScore.getH6r()));
        homeScore_7.setText(liveScore.getRoundScore(7, liveScore.getH7r()));
        homeScore_8.setText(liveScore.getRoundScore(8, liveScore.getH8r()));
        homeScore_9.setText(liveScore.getRoundScore(9, liveScore.getH9r()));
        // The extra column passes 99 as the round number, the same value the basketball binder
        // uses for its matching column.
        homeOverTime.setText(liveScore.getRoundScore(99, liveScore.getHot()));
        // Side 1 asks for the home total and side 2 for the away total.
        homeTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));

        awayScore_1.setText(liveScore.getRoundScore(1, liveScore.getA1r()));
        awayScore_2.setText(liveScore.getRoundScore(2, liveScore.getA2r()));
        awayScore_3.setText(liveScore.getRoundScore(3, liveScore.getA3r()));
        awayScore_4.setText(liveScore.getRoundScore(4, liveScore.getA4r()));
        awayScore_5.setText(liveScore.getRoundScore(5, liveScore.getA5r()));
        awayScore_6.setText(liveScore.getRoundScore(6, liveScore.getA6r()));
        awayScore_7.setText(liveScore.getRoundScore(7, liveScore.getA7r()));
        awayScore_8.setText(liveScore.getRoundScore(8, liveScore.getA8r()));
        awayScore_9.setText(liveScore.getRoundScore(9, liveScore.getA9r()));
        awayOverTime.setText(liveScore.getRoundScore(99, liveScore.getAot()));
        awayTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));

        // Bat works as a side flag. A value of 1 shows the home icon and bolds and selects the
        // home name, and 2 does so for away. Any other value leaves both rows plain with no icon.
        table1_0_img.setVisibility((liveScore.getBat() == 1)? View.VISIBLE : View.GONE);
        homeName.setSelected((liveScore.getBat() == 1));
        homeName.setTypeface(null,(liveScore.getBat() == 1)? Typeface.BOLD : Typeface.NORMAL);
        table2_0_img.setVisibility((liveScore.getBat() == 2)? View.VISIBLE : View.GONE);
        awayName.setSelected((liveScore.getBat() == 2));
        awayName.setTypeface(null,(liveScore.getBat() == 2)? Typeface.BOLD : Typeface.NORMAL);

        // A base shows icon_basebag02 only when its flag is exactly 1. A flag of 0, or any other
        // value, shows icon_basebag01.
        firstBaseImage.setImageResource((liveScore.getB1() == 1) ?  R.drawable.icon_basebag02 : R.drawable.icon_basebag01);
        secondBaseImage.setImageResource((liveScore.getB2() == 1) ?  R.drawable.icon_basebag02 : R.drawable.icon_basebag01);
        thirdBaseImage.setImageResource((liveScore.getB3() == 1) ?  R.drawable.icon_basebag02 : R.drawable.icon_basebag01);
        // The out count is shown as a plain number with no formatting.
        Out.setText(String.valueOf(liveScore.getOut()));
    }
}
