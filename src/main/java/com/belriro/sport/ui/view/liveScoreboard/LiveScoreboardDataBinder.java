/*
 * Base for the per-sport scoreboards. The constructor inflates a subclass layout into the cleared
 * container for initView, and updateData stores each match and calls updateUI.
 */
package com.belriro.sport.ui.view.liveScoreboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belriro.sport.bean.MatchBean;

public abstract class LiveScoreboardDataBinder {

    public boolean isMatchChange;
    public boolean isSingleMatch;
    public Context mContext;
    public MatchBean mMatchBean;

    public LiveScoreboardDataBinder(ViewGroup container, Context context, boolean isSingleMatch) {
        container.removeAllViews();
        this.mContext = context;
        this.isSingleMatch = isSingleMatch;
        // getLayoutId and initView run before the subclass constructor body. So isSingleMatch must
        // be set first, and subclass view fields must not have initializers.
        initView(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getLayoutId(), container, true));
    }

    public abstract void initView(View view);

    public abstract void updateUI();

    public abstract int getLayoutId();

    public abstract int getSportType();

    public void updateData(MatchBean match) {
        // True on the first call or when the match id differs.
        isMatchChange = mMatchBean == null || mMatchBean.getMatchId() != match.getMatchId();
        this.mMatchBean = match;
        this.updateUI();
    }
}
