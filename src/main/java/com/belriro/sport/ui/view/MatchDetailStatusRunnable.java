/*
 * Runs one of four MatchDetailActivity status tasks as a Runnable, with the mode set at
 * construction choosing the static invoke method.
 */
package com.belriro.sport.ui.view;

public final class MatchDetailStatusRunnable implements Runnable {
    public final int mode;
    public final MatchDetailActivity activity;


    public MatchDetailStatusRunnable(MatchDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Modes 0, 1 and 2 update on create, handle a new event and reset the odds size; every
        // other value closes the video frame.
        switch (mode) {
            case 0:
                MatchDetailActivity.invokeOnCreateUpdate(activity);
                return;
            case 1:
                MatchDetailActivity.invokeOnNewEvent(activity);
                return;
            case 2:
                MatchDetailActivity.invokeResetOddsSizeRun(activity);
                return;
            default:
                MatchDetailActivity.invokeCloseVideoFrame(activity);
                return;
        }
    }
}
