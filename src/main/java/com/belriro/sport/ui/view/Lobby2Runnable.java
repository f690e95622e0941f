/*
 * When run, performs one Lobby2Activity action. Mode 0 refreshes all tab content, and every other
 * mode calls bannerTimer(true).
 */
package com.belriro.sport.ui.view;

/**
 * Runnable that delegates run() to a Lobby2Activity method selected by mode.
 */
public final class Lobby2Runnable implements Runnable {
    public final int mode;

    /**
     * A final strong reference, so the activity stays reachable for as long as this runnable is
     * held.
     */
    public final Lobby2Activity activity;

    public Lobby2Runnable(Lobby2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only 0 is matched, so modes 1 and 3 both start the banner timer.
        switch (mode) {
            case 0:
                activity.refreshAllTabContent();
                break;
            default:
                activity.bannerTimer(true);
                break;
        }
    }
}
