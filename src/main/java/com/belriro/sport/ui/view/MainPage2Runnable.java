/*
 * Wraps a MainPage2Fragment as a Runnable that, when run, hides the virtual sports progress for
 * action 0 and the keno progress for any other action value.
 */
package com.belriro.sport.ui.view;

public final class MainPage2Runnable implements Runnable {

    public final MainPage2Fragment fragment;
    public final int action;

    public MainPage2Runnable(final MainPage2Fragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (action == 0) {
            MainPage2Fragment.hideVirtualSportsProgress(fragment);
        } else {
            MainPage2Fragment.hideKenoProgress(fragment);
        }
    }

}
