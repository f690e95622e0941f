/*
 * Runs one of two animation-stopping paths for an InitialActivity, with the constructor's mode
 * picking which.
 */
package com.belriro.sport.ui.view;

public final class InitialActivityAltRunnable implements Runnable {
    public final int mode;
    public final InitialActivity activity;

    public InitialActivityAltRunnable(InitialActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 goes through InitialActivityLoginCallback.stopAnimationOnLoginSuccess; every
        // other value calls stopAnimation on the activity directly.
        switch (mode) {
            case 0:
                InitialActivityLoginCallback.stopAnimationOnLoginSuccess(activity);
                return;
            default:
                activity.stopAnimation();
                return;
        }
    }
}
