/*
 * Wraps a MatchPinGoalActivity as a Runnable that resets pin status when the action is 0 and
 * otherwise starts streaming immediately, both through the activity's static methods.
 */
package com.belriro.sport.ui.view;

public final class MatchPinGoalRunnable implements Runnable {

    public final MatchPinGoalActivity activity;
    public final int action;

    public MatchPinGoalRunnable(final MatchPinGoalActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (action == 0) {
            MatchPinGoalActivity.onPinStatusReset(activity);
        } else {
            MatchPinGoalActivity.startStreamingNow(activity);
        }
    }

}
