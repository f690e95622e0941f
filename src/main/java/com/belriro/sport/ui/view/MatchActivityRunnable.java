/*
 * When run, calls one of four MatchActivity static forwarders with the captured activity, chosen
 * by mode.
 */
package com.belriro.sport.ui.view;

public final class MatchActivityRunnable implements Runnable {
    public final int mode;

    public final MatchActivity activity;

    public MatchActivityRunnable(MatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 to 2 are matched, and 3 or any other value runs forwardMatchListRefreshTask.
        switch (mode) {
            case 0: MatchActivity.forwardCountdownPR(activity); break;
            case 1: MatchActivity.forwardInitBetSidKeyMap(activity); break;
            case 2: MatchActivity.forwardTabViewScrollD(activity); break;
            default: MatchActivity.forwardMatchListRefreshTask(activity); break;
        }
    }
}
