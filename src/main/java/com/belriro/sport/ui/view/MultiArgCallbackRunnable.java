/*
 * Runs one of eight deferred callbacks whose target and argument types vary, so both are stored as
 * Object and cast by the switch. Most cases pass an Exception to a web-view activity callback's
 * toast method; the others unregister a ViewPager2 page listener or set a settled fragment's
 * result list.
 */
package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

public final class MultiArgCallbackRunnable implements Runnable {
    public final int mode;
    /**
     * Must match the type its mode expects, or run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public MultiArgCallbackRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Example: mode 4 casts target to DotPageChangeListener and argument to ViewPager2; mode 7
        // and any value outside 0 to 6 cast the argument to a raw ArrayList for
        // SettledNormalFragment.
        switch (mode) {
            case 0:
                BettingRuleWebViewActivityCallback.showSuccessErrorToast((BettingRuleWebViewActivityCallback) target, (Exception) argument);
                return;
            case 1:
                Common3RdGameWebViewActivityCallback.toastSuccessError((Common3RdGameWebViewActivityCallback) target, (Exception) argument);
                return;
            case 2:
                KenoWebViewActivityCallback.showExceptionToastOnSuccess((KenoWebViewActivityCallback) target, (Exception) argument);
                return;
            case 3:
                LiveCasinoWebViewActivityCallback.toastSuccessError((LiveCasinoWebViewActivityCallback) target, (Exception) argument);
                return;
            case 4:
                DotPageChangeListener.unregisterPageListener((DotPageChangeListener) target, (ViewPager2) argument);
                return;
            case 5:
                SportsLotteryWebViewActivityCallback.toastFailException((SportsLotteryWebViewActivityCallback) target, (Exception) argument);
                return;
            case 6:
                VirtualSportsWebActivityLoginListener.invokeShowFailToast((VirtualSportsWebActivityLoginListener) target, (Exception) argument);
                return;
            default:
                SettledNormalFragment.setResultItems((SettledNormalFragment) target, (ArrayList) argument);
                return;
        }
    }
}
