/*
 * Runs one of seventeen deferred tasks, each a static method taking a single target, so one
 * Runnable class can be posted for chat scrolling, pending play, banner and report refresh, status
 * refreshes, progress dismissal, content display and close-button bounds. The target is stored as
 * Object and cast to the class the mode names when run.
 */
package com.belriro.sport.ui.view;

import com.google.android.material.tabs.TabLayout;

public final class MultiTaskRunnable implements Runnable {
    public final int mode;
    /**
     * Must match the mode's expected type: for mode 13 it is a TabLayout.Tab rather than an
     * activity, and a mismatch throws ClassCastException in run.
     */
    public final Object target;

    public MultiTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Cases 0 to 15 each name their target class; 16 and any other value fall to
        // SportsLotteryWebViewActivity.adjustCloseButtonBounds. For example, mode 6 casts to
        // BaseActivity, so an instance of any subclass is accepted there.
        switch (mode) {
            case 0:
                ChatRoomLayoutChangeListener.dispatchScrollToEndIfNeeded((ChatRoomLayoutChangeListener) target);
                return;
            case 1:
                GvReadyListener.runPendingPlay((GvReadyListener) target);
                return;
            case 2:
                Lobby2Activity.TaskRefreshBanner.runRefreshBanner((Lobby2Activity.TaskRefreshBanner) target);
                return;
            case 3:
                SpecialTabSelectedListener.runDeferredTabUpdate((SpecialTabSelectedListener) target);
                return;
            case 4:
                MatchDetailActivity.TaskRefreshMatchStatus.invokeRefreshStatus((MatchDetailActivity.TaskRefreshMatchStatus) target);
                return;
            case 5:
                ParlayBetDelayBottomSheetDialogCallback.refreshMasterStatus((ParlayBetDelayBottomSheetDialogCallback) target);
                return;
            case 6:
                BaseActivity.dismissNonCancelableProgress((BaseActivity) target);
                return;
            case 7:
                BaseChatRoomActivity.runRefreshMessages((BaseChatRoomActivity) target);
                return;
            case 8:
                BetAdditionalPurchaseBottomSheetDialog.refreshBetItemStatus((BetAdditionalPurchaseBottomSheetDialog) target);
                return;
            case 9:
                BettingRuleWebViewActivity.showContent((BettingRuleWebViewActivity) target);
                return;
            case 10:
                CasinoWebViewActivity.updateDraggableBounds((CasinoWebViewActivity) target);
                return;
            case 11:
                Common3RdGameWebViewActivity.showContent((Common3RdGameWebViewActivity) target);
                return;
            case 12:
                KenoWebViewActivity.dispatchUpdateCloseButtonBounds((KenoWebViewActivity) target);
                return;
            case 13:
                MatchActivity.forwardAddTabSportsTab((TabLayout.Tab) target);
                return;
            case 14:
                SabaClubWebViewActivity.setCloseBtnBounds((SabaClubWebViewActivity) target);
                return;
            case 15:
                SettledReportFragment.runRefreshReport((SettledReportFragment) target);
                return;
            default:
                SportsLotteryWebViewActivity.adjustCloseButtonBounds((SportsLotteryWebViewActivity) target);
                return;
        }
    }
}
