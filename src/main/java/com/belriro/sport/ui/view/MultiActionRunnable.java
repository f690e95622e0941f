package com.belriro.sport.ui.view;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.belriro.sport.ui.view.customView.CustomGridLayoutManager;

/**
 * One Runnable shared by several screens. The action picks the handler, and target and argument
 * must have exactly the types that handler casts them to.
 */
public final class MultiActionRunnable implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    public MultiActionRunnable(final Object target, final Object argument, final int action) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // A mismatched target or argument is only caught here, as a ClassCastException when run,
        // not when the object is built.
        switch (action) {
            case 0:
                BettingRuleWebViewActivity$2.showFailureErrorToast((BettingRuleWebViewActivity$2) target,
                        (Exception) argument);
                break;
            case 1:
                Common3RdGameWebViewActivity$2.toastFailError((Common3RdGameWebViewActivity$2) target,
                        (Exception) argument);
                break;
            case 2:
                FBWLaunchGameWebViewActivity$1.showExceptionToast((FBWLaunchGameWebViewActivity$1) target,
                        (Exception) argument);
                break;
            case 3:
                MatchActivity$22.unregisterPageListenerDeferred((MatchActivity$22) target,
                        (ViewPager2) argument);
                break;
            case 4:
                VirtualSportsWebActivity$2.showSuccessErrorToast((VirtualSportsWebActivity$2) target,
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
                        (AppBarLayout.c_2) argument);
                break;
            // Every action outside 0 to 7, including negatives, lands here. A new handler
            // therefore needs its own case above, or it is silently sent to ParlayPage.
            default:
                ParlayPage.applyComboLayoutManagerOnCollapse((ParlayPage) target,
                        (CustomGridLayoutManager) argument);
                break;
        }
    }
}
