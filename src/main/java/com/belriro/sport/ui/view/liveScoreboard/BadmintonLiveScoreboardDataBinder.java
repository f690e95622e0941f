/*
 * Binds one badminton match's live score onto a scoreboard view. The inherited flag picks the
 * single-match or list layout, initView looks up each cell by id, and updateUI copies the match
 * bean's live score into those cells. Home fields come from the table1 row and away fields from
 * table2. In each row, column 1 holds the set count, columns 2 to 4 the three set scores and
 * column 5 the total. updateUI reads every view found in initView, so initView must have run on
 * the inflated layout before any update.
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

public class BadmintonLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    private TextView homeName;
    private TextView awayName;
    private TextView homeSetScore;
    private TextView homeSet1Score;
    private TextView homeSet2Score;
    private TextView homeSet3Score;
    private TextView homeTotalScore;
    private TextView awaySetScore;
    private TextView awaySet1Score;
    private TextView awaySet2Score;
    private TextView awaySet3Score;
    private TextView awayTotalScore;
    private ImageView table1_0_img, table1_0_injury, table2_0_img, table2_0_injury;

    @Override
    public int getLayoutId() {
        // Both layouts are searched for the same ids in initView, so each layout must define every
        // table cell bound there.
        return (isSingleMatch ? R.layout.scoreboard_single_badminton : R.layout.scoreboard_list_badminton);
    }

    @Override
    public int getSportType() {
        // updateUI passes this value to getSportTotalScore along with the side, 1 for home and 2
        // for away.
        return 9;
    }

    public BadmintonLiveScoreboardDataBinder(ViewGroup scoreboardLayout, Context context, boolean isSingleMatch) {
        super(scoreboardLayout, context, isSingleMatch);
    }

    @Override
    public void initView(View view) {
        homeSetScore = view.findViewById(R.id.table1_1);
        homeSet1Score = view.findViewById(R.id.table1_2);
        homeSet2Score = view.findViewById(R.id.table1_3);
        homeSet3Score = view.findViewById(R.id.table1_4);
        homeTotalScore = view.findViewById(R.id.table1_5);
        table1_0_img = view.findViewById(R.id.table1_0_img);

        awaySetScore = view.findViewById(R.id.table2_1);
        awaySet1Score = view.findViewById(R.id.table2_2);
        awaySet2Score = view.findViewById(R.id.table2_3);
        awaySet3Score = view.findViewById(R.id.table2_4);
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
        // Ser picks the serving side. A value of 1 shows the home icon and bolds and selects the
        // home name, and 2 does the same for away. Any other value hides both icons and leaves
        // both names plain and unselected.
        table1_0_img.setVisibility((liveScore.getSer() == 1)? View.VISIBLE : View.GONE);
        homeName.setSelected((liveScore.getSer() == 1));
        homeName.setTypeface(null,(liveScore.getSer() == 1)? Typeface.BOLD : Typeface.NORMAL);
        table2_0_img.setVisibility((liveScore.getSer() == 2)? View.VISIBLE : View.GONE);
        awayName.setSelected((liveScore.getSer() == 2));
        awayName.setTypeface(null,(liveScore.getSer() == 2)? Typeface.BOLD : Typeface.NORMAL);

        homeSetScore.setText(String.valueOf(liveScore.getHs()));
        // Each set cell passes its set number and that set's raw score to getRoundScore, and shows
        // the text it returns.
        homeSet1Score.setText(liveScore.getRoundScore(1, liveScore.getH1s()));
        homeSet2Score.setText(liveScore.getRoundScore(2, liveScore.getH2s()));
        homeSet3Score.setText(liveScore.getRoundScore(3, liveScore.getH3s()));
        homeTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));

        awaySetScore.setText(String.valueOf(liveScore.getAs()));
        awaySet1Score.setText(liveScore.getRoundScore(1, liveScore.getA1s()));
        awaySet2Score.setText(liveScore.getRoundScore(2, liveScore.getA2s()));
        awaySet3Score.setText(liveScore.getRoundScore(3, liveScore.getA3s()));
        awayTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));
        // Inj marks injury per row. A value of 1 shows only the home marker, 2 only the away
        // marker and 3 both, while any other value hides both.
        table1_0_injury.setVisibility((liveScore.getInj() == 1 || liveScore.getInj() == 3)? View.VISIBLE : View.GONE);
        table2_0_injury.setVisibility((liveScore.getInj() == 2 || liveScore.getInj() == 3)? View.VISIBLE : View.GONE);
    }
}
