/*
 * Wraps a MainPage2Fragment as a Runnable that hides one progress indicator when run: the sports
 * lottery one for action 0, otherwise the live casino one, through static fragment helpers.
 */
package com.belriro.sport.ui.view;

public final class MainPage2ActionRunnable implements Runnable {

    public final MainPage2Fragment fragment;
    public final int action;

    public MainPage2ActionRunnable(final MainPage2Fragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (action == 0) {
            MainPage2Fragment.hideSportsLotteryProgress(fragment);
        } else {
            MainPage2Fragment.hideLiveCasinoProgress(fragment);
        }
    }

}
