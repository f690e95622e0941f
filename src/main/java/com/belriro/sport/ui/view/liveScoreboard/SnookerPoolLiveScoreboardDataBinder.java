/*
 * Fills the snooker/pool layout's scoreboard. initView caches two cells per side, one shared row-3
 * cell, and both names and icons. updateUI writes the five numbers as plain strings and marks the
 * side that getTrn() names.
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

public class SnookerPoolLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    private TextView hfm;
    private TextView afm;
    private TextView cfm;
    private TextView hpt;
    private TextView apt;
    private TextView homeName;
    private TextView awayName;

    private ImageView table1_0_img;
    private ImageView table2_0_img;

    @Override
    public void initView(View view) {

        // hfm and afm sit in column 1 of rows 1 and 2; cfm is the single row-3 cell and belongs to
        // neither side.
        hfm = view.findViewById(R.id.table1_1);
        afm = view.findViewById(R.id.table2_1);
        cfm = view.findViewById(R.id.table3_0_1);

        hpt = view.findViewById(R.id.table1_2);
        apt = view.findViewById(R.id.table2_2);

        table1_0_img = view.findViewById(R.id.table1_0_img);
        table2_0_img = view.findViewById(R.id.table2_0_img);

        homeName = view.findViewById(R.id.table1_0_txt);
        awayName = view.findViewById(R.id.table2_0_txt);
    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // String.valueOf matters if these getters return int, because setText(int) would treat the
        // number as a string resource id.
        hfm.setText(String.valueOf(liveScore.getHfm()));
        afm.setText(String.valueOf(liveScore.getAfm()));
        cfm.setText(String.valueOf(liveScore.getCfm()));

        hpt.setText(String.valueOf(liveScore.getHpt()));
        apt.setText(String.valueOf(liveScore.getApt()));

        // getTrn() of 1 selects and bolds the home name and shows its icon, and 2 does the same
        // for away. Any other value leaves both plain.
        homeName.setSelected(liveScore.getTrn() == 1);
        homeName.setTypeface(null, liveScore.getTrn() == 1 ? Typeface.BOLD : Typeface.NORMAL);
        table1_0_img.setVisibility(liveScore.getTrn() == 1 ? View.VISIBLE : View.GONE);
        awayName.setSelected(liveScore.getTrn() == 2);
        awayName.setTypeface(null, liveScore.getTrn() == 2 ? Typeface.BOLD : Typeface.NORMAL);
        table2_0_img.setVisibility(liveScore.getTrn() == 2 ? View.VISIBLE : View.GONE);

    }

    public SnookerPoolLiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        super(container, context, isSingleMatch);
    }

    @Override
    public int getLayoutId() {
        return isSingleMatch ? R.layout.scoreboard_single_snooker_pool : R.layout.scoreboard_list_snooker_pool;
    }

    @Override
    public int getSportType() {
        // Fixed sport-type code; updateUI here does not use it.
        return 7;
    }
}
