/*
 * Fills the ice hockey layout's scoreboard. initView caches five score cells for each side in rows
 * 1 and 2, plus one text cell and one icon per side. updateUI writes three round scores and a
 * round-99 cell through getRoundScore, and a total from getSportTotalScore using this binder's
 * sport type. It prefixes each side's extra value with "x" and shows the icon for the side that
 * getPp() names.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belriro.sport.R;
import com.belriro.sport.bean.LiveScoreBean;

public class IceHockeyLiveScoreboardDataBinder extends LiveScoreboardDataBinder {
    private TextView h1p;
    private TextView h2p;
    private TextView h3p;
    private TextView hot;
    private TextView hpt;
    private TextView a1p;
    private TextView a2p;
    private TextView a3p;
    private TextView aot;
    private TextView apt;
    private TextView homePlayer;
    private TextView awayPlayer;

    private ImageView homePowerPlay;
    private ImageView awayPowerPlay;

    @Override
    public void initView(View view) {

        h1p = view.findViewById(R.id.table1_1);
        h2p = view.findViewById(R.id.table1_2);
        h3p = view.findViewById(R.id.table1_3);
        hot = view.findViewById(R.id.table1_4);
        hpt = view.findViewById(R.id.table1_5);

        a1p = view.findViewById(R.id.table2_1);
        a2p = view.findViewById(R.id.table2_2);
        a3p = view.findViewById(R.id.table2_3);
        aot = view.findViewById(R.id.table2_4);
        apt = view.findViewById(R.id.table2_5);

        homePlayer = view.findViewById(R.id.table1_0_player);
        awayPlayer = view.findViewById(R.id.table2_0_player);

        homePowerPlay = view.findViewById(R.id.table1_0_pp);
        awayPowerPlay = view.findViewById(R.id.table2_0_pp);
    }

    @Override
    public void updateUI() {
        LiveScoreBean liveScore = mMatchBean.getLiveScore();
        // Rounds 1 to 3 use their own number; the last round cell passes 99.
        h1p.setText(liveScore.getRoundScore(1, liveScore.getH1p()));
        h2p.setText(liveScore.getRoundScore(2, liveScore.getH2p()));
        h3p.setText(liveScore.getRoundScore(3, liveScore.getH3p()));
        hot.setText(liveScore.getRoundScore(99, liveScore.getHot()));
        // Side argument 1 selects the home total and 2 the away total.
        hpt.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 1)));

        a1p.setText(liveScore.getRoundScore(1, liveScore.getA1p()));
        a2p.setText(liveScore.getRoundScore(2, liveScore.getA2p()));
        a3p.setText(liveScore.getRoundScore(3, liveScore.getA3p()));
        aot.setText(liveScore.getRoundScore(99, liveScore.getAot()));
        apt.setText(String.valueOf(liveScore.getSportTotalScore(getSportType(), 2)));

        // A value of 5 from getHpp() shows as "x5". StringBuilder.append prints the getter's
        // result in its string form.
        homePlayer.setText(new StringBuilder("x").append(liveScore.getHpp()).toString());
        awayPlayer.setText(new StringBuilder("x").append(liveScore.getApp()).toString());

        // getPp() of 1 shows only the home icon, 2 only the away icon, and any other value hides
        // both.
        homePowerPlay.setVisibility(liveScore.getPp() == 1 ? View.VISIBLE : View.GONE);
        awayPowerPlay.setVisibility(liveScore.getPp() == 2 ? View.VISIBLE : View.GONE);
    }

    public IceHockeyLiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        super(container, context, isSingleMatch);
    }

    @Override
    public int getLayoutId() {
        // Each layout must hold the table1_0_pp and table2_0_pp ids along with the score cells.
        return isSingleMatch ? R.layout.scoreboard_single_ice_hockey : R.layout.scoreboard_list_ice_hockey;
    }

    @Override
    public int getSportType() {
        return 4;
    }
}
