/*
 * When run, calls one of five MatchActivity static forwarders with the captured activity, picked
 * by mode.
 */
package com.belriro.sport.ui.view;

public final class MatchDelayedRunnable implements Runnable {
    public final int mode;

    public final MatchActivity activity;

    public MatchDelayedRunnable(MatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Modes 0 to 3 are matched, and 4 or any other value runs forwardDoRefreshTask.
        switch (mode) {
            case 0: MatchActivity.forwardTabViewScrollC(activity); break;
            case 1: MatchActivity.scrollTabLayoutToEnd(activity); break;
            case 2: MatchActivity.forwardCheckIsNeedReloadOdds(activity); break;
            case 3: MatchActivity.forwardHandleTouchFinish(activity); break;
            default: MatchActivity.forwardDoRefreshTask(activity); break;
        }
    }
}
