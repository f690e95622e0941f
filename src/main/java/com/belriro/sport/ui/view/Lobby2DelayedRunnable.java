/*
 * When run, performs one Lobby2Activity action. Mode 0 calls bannerTimer(true), and every other
 * mode enables the image slider.
 */
package com.belriro.sport.ui.view;

/**
 * Runnable that delegates run() to a Lobby2Activity method selected by mode.
 */
public final class Lobby2DelayedRunnable implements Runnable {
    public final int mode;

    public final Lobby2Activity activity;

    public Lobby2DelayedRunnable(Lobby2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // run takes no arguments, so the activity captured at construction is its only input.
        switch (mode) {
            case 0:
                activity.bannerTimer(true);
                break;
            default:
                activity.enableImageSlider();
                break;
        }
    }
}
