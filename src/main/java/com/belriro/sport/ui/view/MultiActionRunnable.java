/*
 * Runs one of nine deferred UI operations chosen by an action code, with a target and one argument
 * whose types depend on that code. Actions 0, 1, 2 and 4 show an exception on screen, 3
 * unregisters a page listener from a ViewPager2, and 5 through 8 hand a runnable, string, layout
 * params or grid layout manager to their target's static helper.
 */
package com.belriro.sport.ui.view;

import android.widget.Toast;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.ui.view.customView.CustomGridLayoutManager;

public final class MultiActionRunnable implements Runnable {

    public final int action;
    /**
     * Target and argument are held as Object and cast only in run, so their runtime types must
     * match the case the action selects or run throws ClassCastException.
     */
    public final Object target;
    public final Object argument;

    public MultiActionRunnable(final Object target, final Object argument, final int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                BettingRuleWebViewActivityCallback.showFailureErrorToast((BettingRuleWebViewActivityCallback) target,
                        (Exception) argument);
                break;
            case 1:
                // Uses the callback's activity field as the toast context and shows the
                // exception's toString text for the long duration.
                Toast.makeText(((Common3RdGameWebViewActivity.MyCallback) target).activity,
                        ((Exception) argument).toString(), Toast.LENGTH_LONG).show();
                break;
            case 2:
                FBWLaunchGameWebViewActivityCallback.showExceptionToast((FBWLaunchGameWebViewActivityCallback) target,
                        (Exception) argument);
                break;
            case 3:
                DotPageChangeListener.unregisterPageListenerDeferred((DotPageChangeListener) target,
                        (ViewPager2) argument);
                break;
            case 4:
                VirtualSportsWebActivityLoginListener.invokeShowSuccessErrorToast((VirtualSportsWebActivityLoginListener) target,
                        (Exception) argument);
                break;
            case 5:
                BaseActivity.runRestartAppCallback((BaseActivity) target,
                        (Runnable) argument);
                break;
            case 6:
                GVActivity.runSetGvKey((GVActivity) target,
                        (String) argument);
                break;
            case 7:
                MatchDetailActivity.invokeAppBarOffsetChanged((MatchDetailActivity) target,
                        (AppBarLayout.LayoutParams) argument);
                break;
            // Every code outside 0 to 7 lands here, so any unrecognised action is handled as the
            // parlay page case.
            default:
                ParlayPage.applyComboLayoutManagerOnCollapse((ParlayPage) target,
                        (CustomGridLayoutManager) argument);
                break;
        }
    }
}
