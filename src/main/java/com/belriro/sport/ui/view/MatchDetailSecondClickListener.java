/*
 * Gives MatchDetailActivity six more click actions, each reached through a static invoke method
 * taking the held activity and the clicked view, with the mode fixed at construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * Second click router for MatchDetailActivity. Its handlers differ from MatchDetailPanelClickListener,
 * so the same mode number means a different action in each class.
 */
public final class MatchDetailSecondClickListener implements View.OnClickListener {
    public final int mode;
    public final MatchDetailActivity activity;

    public MatchDetailSecondClickListener(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 opens the video source, 1 and 2 run two init-event handlers, 3 reaches the
        // control panel click and 4 hides channel selection; a mode outside 0 to 4 never fails but
        // always lands on invokeInitViewClick.
        switch (mode) {
            case 0:
                MatchDetailActivity.invokeOpenVideoSource(activity, view);
                return;
            case 1:
                MatchDetailActivity.invokeOnClickInitEvent(activity, view);
                return;
            case 2:
                MatchDetailActivity.invokeInitEventFour(activity, view);
                return;
            case 3:
                MatchDetailActivity.invokeControlPanelClick(activity, view);
                return;
            case 4:
                MatchDetailActivity.invokeChannelSelectHide(activity, view);
                return;
            default:
                MatchDetailActivity.invokeInitViewClick(activity, view);
                return;
        }
    }
}
