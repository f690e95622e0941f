/*
 * Fills the football scoreboard from the match's LiveScoreBean. initView caches rows 1 (home) and
 * 2 (away), each with four round cells, one further round cell, a total, a name and a marker icon,
 * plus two row-3 cells. updateUI writes four round scores and a round-99 cell for each side and
 * asks the bean for totals using this binder's sport type. It then marks the side that getBal()
 * flags and builds two mixed-size texts for the row-3 cells.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;
import com.belriro.sport.util.Tools;

public class FootballLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    private TextView homeScore_1;
    private TextView homeScore_2;
    private TextView homeScore_3;
    private TextView homeScore_4;
    private TextView homeOverTime;
    private TextView homeTotalScore;

    private TextView awayScore_1;
    private TextView awayScore_2;
    private TextView awayScore_3;
    private TextView awayScore_4;
    private TextView awayOverTime;
    private TextView awayTotalScore;

    private TextView homeName;
    private TextView awayName;

    private ImageView table1_0_img;
    private ImageView table2_0_img;

    private TextView togo;
    private TextView down;

    @Override
    public void initView(View view) {

        homeScore_1 = view.findViewById(R.id.table1_1);
        homeScore_2 = view.findViewById(R.id.table1_2);
        homeScore_3 = view.findViewById(R.id.table1_3);
        homeScore_4 = view.findViewById(R.id.table1_4);
        homeOverTime = view.findViewById(R.id.table1_5);
        homeTotalScore = view.findViewById(R.id.table1_6);
        table1_0_img = view.findViewById(R.id.table1_0_img);

        awayScore_1 = view.findViewById(R.id.table2_1);
        awayScore_2 = view.findViewById(R.id.table2_2);
        awayScore_3 = view.findViewById(R.id.table2_3);
        awayScore_4 = view.findViewById(R.id.table2_4);
        awayOverTime = view.findViewById(R.id.table2_5);
        awayTotalScore = view.findViewById(R.id.table2_6);
        table2_0_img = view.findViewById(R.id.table2_0_img);

        homeName = view.findViewById(R.id.table1_0_txt);
        awayName = view.findViewById(R.id.table2_0_txt);

        togo = view.findViewById(R.id.table3_0_1);
        down = view.findViewById(R.id.table3_0_2);
    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // Each cell passes its round number to getRoundScore; the fifth cell passes 99 instead of
        // 5.
        homeScore_1.setText(liveScore.getRoundScore(1, liveScore.getH1q()));
        homeScore_2.setText(liveScore.getRoundScore(2, liveScore.getH2q()));
        homeScore_3.setText(liveScore.getRoundScore(3, liveScore.getH3q()));
        homeScore_4.setText(liveScore.getRoundScore(4, liveScore.getH4q()));
        homeOverTime.setText(liveScore.getRoundScore(99, liveScore.getHot()));
        // The bean computes the total from the sport type and a side argument: 1 for home here and
        // 2 for away below.
        homeTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));

        // getBal() of 1 shows the home icon and selects and bolds the home name, and 2 does this
        // for the away side below. Any other value leaves both sides plain.
        table1_0_img.setVisibility(liveScore.getBal() == 1 ? View.VISIBLE : View.GONE);
        homeName.setSelected(liveScore.getBal() == 1);
        homeName.setTypeface(null, liveScore.getBal() == 1 ? Typeface.BOLD : Typeface.NORMAL);

        awayScore_1.setText(liveScore.getRoundScore(1, liveScore.getA1q()));
        awayScore_2.setText(liveScore.getRoundScore(2, liveScore.getA2q()));
        awayScore_3.setText(liveScore.getRoundScore(3, liveScore.getA3q()));
        awayScore_4.setText(liveScore.getRoundScore(4, liveScore.getA4q()));
        awayOverTime.setText(liveScore.getRoundScore(99, liveScore.getAot()));
        awayTotalScore.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));

        table2_0_img.setVisibility(liveScore.getBal() == 2 ? View.VISIBLE : View.GONE);
        awayName.setSelected(liveScore.getBal() == 2);
        awayName.setTypeface(null, liveScore.getBal() == 2 ? Typeface.BOLD : Typeface.NORMAL);

        // Label text in 10dp, trailing value in 11dp
        String togoStr = mContext.getString(R.string.str_title_ls_football_togo, String.valueOf(liveScore.getTogo()));
        // The span math assumes the formatted value sits at the end of togoStr. With a 9-character
        // string and the value "12" (length 2), 10dp covers indices 0 to 6 and 11dp covers 6 to 9,
        // so the character just before the value also gets the larger size.
        SpannableStringBuilder toGoSpannable = new SpannableStringBuilder(togoStr);
        int length = String.valueOf(liveScore.getTogo()).length();
        // The single-int AbsoluteSizeSpan constructor takes pixels, so each dp size is converted
        // first. If togoStr were shorter than the value plus one character, the boundary would go
        // negative and setSpan would throw.
        toGoSpannable.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 10)), 0, togoStr.length() - length - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        toGoSpannable.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 11)), togoStr.length() - length - 1, togoStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        togo.setText(toGoSpannable);

        String downStr = mContext.getString(R.string.str_title_ls_football_down, String.valueOf(liveScore.getDown()));
        SpannableStringBuilder downSpannable = new SpannableStringBuilder(downStr);
        // Here only the final character takes 11dp. For example, a 10-character downStr gets 10dp
        // on 0 to 9 and 11dp on 9 to 10.
        downSpannable.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 10)), 0, downStr.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        downSpannable.setSpan(new AbsoluteSizeSpan(Tools.dpToPx(mContext, 11)), downStr.length() - 1, downStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        down.setText(downSpannable);

    }

    public FootballLiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        super(container, context, isSingleMatch);
    }

    @Override
    public int getLayoutId() {
        // Both layouts must contain every id initView looks up, including table3_0_1 and
        // table3_0_2.
        return isSingleMatch ? R.layout.scoreboard_single_football : R.layout.scoreboard_list_football;
    }

    @Override
    public int getSportType() {
        // Sport-type code passed to getSportTotalScore for both totals.
        return 3;
    }
}
