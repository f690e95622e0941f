/*
 * Calls stopAnimation on the held InitialActivity when run.
 */
package com.belriro.sport.ui.view;

public final class InitialActivityRunnable implements Runnable {
    public final int mode;
    public final InitialActivity activity;

    public InitialActivityRunnable(InitialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The switch has only a default branch, so every mode value, 0 included, takes the same
        // path.
        switch (mode) {
            default:
                activity.stopAnimation();
                return;
        }
    }
}
