/*
 * Bundles eighteen deferred tasks behind one Runnable, picking the task by kind and handing it
 * target after a cast to the type that task expects. Most cases call a static helper with target,
 * while kinds 8 and 9 call finish and getUpdateServerCategoryData directly on target. Kind 17 and
 * every unlisted value run the VirtualSportsWebActivity content-show step.
 */
package com.belriro.sport.ui.view;

import com.google.android.material.tabs.TabLayout;
import com.belriro.sport.ui.view.presenter.InitialPresenter;

public final class MiscTaskRunnable implements
        Runnable {
    public final int kind;
    public final Object target;

    public MiscTaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Lobby2Activity.TaskImageSlider.runImageSlide((Lobby2Activity.TaskImageSlider) target);
                return;
            case 1:
                OddsSpinnerListener.runDeferredClose((OddsSpinnerListener) target);
                return;
            case 2:
                MatchPinGoalActivity.TaskRefreshMatchList.runRefreshTask((MatchPinGoalActivity.TaskRefreshMatchList) target);
                return;
            case 3:
                ParlayPageStatusCallback.refreshMasterStatus((ParlayPageStatusCallback) target);
                return;
            case 4:
                Common3RdGameWebViewActivity.setDraggableBounds((Common3RdGameWebViewActivity) target);
                return;
            case 5:
                CustomizeNotifications.forwardOpenNotificationSettings((CustomizeNotifications) target);
                return;
            case 6:
                ESportWebViewActivity.updateCloseBtnBounds((ESportWebViewActivity) target);
                return;
            case 7:
                FBWLaunchGameWebViewActivity.refreshCloseBtnBounds((FBWLaunchGameWebViewActivity) target);
                return;
            case 8:
                ((GVActivity) target).finish();
                return;
            case 9:
                ((InitialPresenter) target).getUpdateServerCategoryData();
                return;
            case 10:
                LiveCasinoWebViewActivity.restoreContentView((LiveCasinoWebViewActivity) target);
                return;
            case 11:
                LoginActivity.startVideo((LoginActivity) target);
                return;
            // For this kind target is a TabLayout.Tab, not the activity.
            case 12:
                MatchActivity.forwardSelectTabQuietly((TabLayout.Tab) target);
                return;
            case 13:
                MatchPinGoalActivity.startStreamingNow((MatchPinGoalActivity) target);
                return;
            case 14:
                // The cast is to BaseActivity, not MeFragment, so target is an activity even
                // though the helper lives on MeFragment.
                MeFragment.hideProgress((BaseActivity) target);
                return;
            case 15:
                ParlayPage.notifyInfoListChanged((ParlayPage) target);
                return;
            case 16:
                StatementFragment.updateIndicatorWidth((StatementFragment) target);
                return;
            // Any kind above 16 or below 0 lands here.
            default:
                VirtualSportsWebActivity.invokeShowContentAfterRequest((VirtualSportsWebActivity) target);
        }
    }
}
