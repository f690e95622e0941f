/*
 * Forwards a click to one of MatchPinGoalActivity's static handlers, passing the activity and the
 * clicked view. The handler is chosen by comparing action in order from 0 to 3.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * One click listener for several MatchPinGoalActivity buttons, chosen by action 0 to 3. Any other
 * value, not only 4, dismisses the channel selection.
 */
public final class MatchPinGoalHeaderClickListener implements View.OnClickListener {

    /**
     * Held strongly for as long as a view keeps this listener. Both fields are final, so a
     * listener always takes the same path.
     */
    public final MatchPinGoalActivity activity;
    public final int action;

    public MatchPinGoalHeaderClickListener(final MatchPinGoalActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            MatchPinGoalActivity.onBackButtonClick(activity, view);
        } else if (action == 1) {
            MatchPinGoalActivity.onStickyHeadCollapseClick(activity, view);
        } else if (action == 2) {
            MatchPinGoalActivity.onVideoPinClick(activity, view);
        } else if (action == 3) {
            MatchPinGoalActivity.onVideoChannelClick(activity, view);
        } else {
            MatchPinGoalActivity.onChannelSelectDismiss(activity, view);
        }
    }

}
