/*
 * Serves two callbacks for one MatchActivity without a mode. A highlight cover click passes the
 * view, HLInfo and position to forwardHighlightItemClick. A small video channel selection passes
 * only the position to forwardSmallVideoListItem.
 */
package com.belriro.sport.ui.view;

import android.view.View;

import com.belriro.sport.ui.view.adapter.RecycleCoverAdapter;
import com.belriro.sport.ui.view.customView.SmallVideoInList;
import com.belriro.sport.ui.view.holder.HLInfo;

/**
 * Listener for highlight cover clicks and small video channel selection,
 * both forwarded to MatchActivity.
 */
public final class MatchChannelListener implements RecycleCoverAdapter.OnItemClickListener, SmallVideoInList.OnChannelSelectedListener {
    /**
     * This is the only state, and both callbacks forward to this same activity.
     */
    public final MatchActivity activity;

    public MatchChannelListener(MatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, HLInfo hlInfo, int position) {
        MatchActivity.forwardHighlightItemClick(activity, view, hlInfo, position);
    }

    @Override
    public void onChannelSelected(int position) {
        MatchActivity.forwardSmallVideoListItem(activity, position);
    }
}
