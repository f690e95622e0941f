/*
 * Receives OLGV callbacks for one GVActivity and, when OLGV reports ready, starts GV playback once
 * on the UI thread; resize callbacks change nothing.
 */
package com.belriro.sport.ui.view;

import com.cymevia.sdk.lib.gv.listener.OLGVListener;

class GvReadyListener implements OLGVListener{
    public final GVActivity activity;

    private void startPendingPlay() {
        // needPlay makes this a one-shot, so repeated onReady calls start GV only once.
        if (activity.needPlay) {
            activity.needPlay = false;
            activity.playGV();
        }
    }

    public GvReadyListener(GVActivity activity) {
        this.activity = activity;
    }

    // Entry point for the UI-thread task posted from onReady
    public static void runPendingPlay(GvReadyListener listener) {
        listener.startPendingPlay();
    }

    @Override
    public void onReady(double width, double height) {
        activity.runOnUiThread(new MultiTaskRunnable(this, 1));
    }

    @Override
    public void onResize(double width, double height) {

    }
}
