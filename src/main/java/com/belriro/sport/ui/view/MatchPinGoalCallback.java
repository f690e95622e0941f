/*
 * Adapts a MatchPinGoalActivity to two interfaces at once, so one object can serve both as the
 * sticky header's data callback and as the streaming channel list's item click listener.
 */
package com.belriro.sport.ui.view;

import com.belriro.sport.ui.view.adapter.StreamingChannelAdapter;
import com.belriro.sport.ui.view.customView.StickyHeadContainer;

public final class MatchPinGoalCallback implements StickyHeadContainer.DataCallback,
        StreamingChannelAdapter.OnItemClickListener {

    public final MatchPinGoalActivity activity;

    public MatchPinGoalCallback(final MatchPinGoalActivity activity) {
        this.activity = activity;
    }

    /**
     * Both callbacks pass the index straight to the activity's static handlers; no range check
     * happens here, so the handlers receive whatever index the caller supplies.
     */
    @Override
    public final void onDataChange(final int index) {
        MatchPinGoalActivity.onStickyHeadBind(activity, index);
    }

    @Override
    public final void onItemClick(final int index) {
        MatchPinGoalActivity.onChannelSelected(activity, index);
    }

}
