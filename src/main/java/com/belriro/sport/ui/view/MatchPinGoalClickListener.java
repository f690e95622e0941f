/*
 * Routes clicks from three MatchPinGoalActivity views to its static handlers, passing the held
 * activity and view, with the mode fixed at construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MatchPinGoalClickListener implements View.OnClickListener {
    public final int mode;
    public final MatchPinGoalActivity activity;

    public MatchPinGoalClickListener(MatchPinGoalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 handles video mute, 1 streaming info, and every other value resets the player
        // frame.
        switch (mode) {
            case 0:
                MatchPinGoalActivity.onVideoMuteClick(activity, view);
                return;
            case 1:
                MatchPinGoalActivity.onStreamingInfoClick(activity, view);
                return;
            default:
                MatchPinGoalActivity.onPlayerFrameReset(activity, view);
                return;
        }
    }
}
