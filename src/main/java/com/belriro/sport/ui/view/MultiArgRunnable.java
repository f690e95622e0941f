/*
 * Runs one of six deferred actions on an Object target with one Object argument, casting both to
 * the types the mode requires. Cases 0 to 2 pass an Exception to web-view callback toasts; the
 * others forward a String event, AppBarLayout layout params or a grid layout manager.
 */
package com.belriro.sport.ui.view;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.ui.view.customView.CustomGridLayoutManager;

public final class MultiArgRunnable implements Runnable {
    public final int mode;
    public final Object target;
    /**
     * Holds the Exception, String or layout object the chosen case expects; a null passes the cast
     * unchanged.
     */
    public final Object argument;

    public MultiArgRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A mismatched pair throws ClassCastException on run; mode 5 and any unlisted value reach
        // ParlayPage.applyComboLayoutManagerOnExpand.
        switch (mode) {
            case 0:
                KenoWebViewActivityCallback.showExceptionToastOnFail((KenoWebViewActivityCallback) target, (Exception) argument);
                return;
            case 1:
                LiveCasinoWebViewActivityCallback.toastFailError((LiveCasinoWebViewActivityCallback) target, (Exception) argument);
                return;
            case 2:
                SportsLotteryWebViewActivityCallback.toastSuccessException((SportsLotteryWebViewActivityCallback) target, (Exception) argument);
                return;
            case 3:
                MatchDetailActivity.invokeOnNewEventString((MatchDetailActivity) target, (String) argument);
                return;
            case 4:
                MatchPinGoalActivity.applyCollapsingLayoutParams((MatchPinGoalActivity) target, (AppBarLayout.LayoutParams) argument);
                return;
            default:
                ParlayPage.applyComboLayoutManagerOnExpand((ParlayPage) target, (CustomGridLayoutManager) argument);
                return;
        }
    }
}
