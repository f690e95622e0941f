/*
 * Runs one of three deferred MatchDetailActivity steps through static invoke methods, with the
 * constructor's mode selecting the step.
 */
package com.belriro.sport.ui.view;

public final class MatchDetailActionRunnable implements Runnable {
    public final int mode;
    public final MatchDetailActivity activity;

    public MatchDetailActionRunnable(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 reaches invokeOnCreate, 1 invokeOnBackPressed, and every other value, 2 or above
        // or negative, invokeResetOddsContentViewSize.
        switch (mode) {
            case 0:
                MatchDetailActivity.invokeOnCreate(activity);
                return;
            case 1:
                MatchDetailActivity.invokeOnBackPressed(activity);
                return;
            default:
                MatchDetailActivity.invokeResetOddsContentViewSize(activity);
                return;
        }
    }
}
