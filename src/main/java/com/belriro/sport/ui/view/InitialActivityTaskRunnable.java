/*
 * Runs one of two InitialActivity tasks, the app-update check or starting the animation drawable,
 * based on the mode fixed at construction.
 */
package com.belriro.sport.ui.view;

public final class InitialActivityTaskRunnable implements Runnable {
    public final int mode;
    public final InitialActivity activity;

    public InitialActivityTaskRunnable(InitialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 1 alone starts the animation; 0 and every other value call checkIsAppUpdate.
        switch (mode) {
            case 0:
                activity.checkIsAppUpdate();
                return;
            case 1:
                activity.startAnimationDrawable();
                return;
            default:
                activity.checkIsAppUpdate();
                return;
        }
    }
}
