/*
 * Routes a click to one of many screens using an integer index fixed at construction, so one
 * listener class serves many buttons. The caller passes a target object and an index. onClick
 * casts the target to the class that index expects and calls that class's handler with the clicked
 * view. The pairing is not checked until a click happens, so a mismatched target and index fails
 * with ClassCastException at click time, not at construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick. Values 0 to 23 have their own cases, and any other value, such
     * as the 24 passed by VirtualSportsWebActivity, goes to the default branch.
     */
    public final int index;
    /**
     * Held as Object because its real type depends on index; it must be an instance of the class
     * named in the matching case.
     */
    public final Object target;

    public DispatchClickListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    public final void onClick(View view) {
        // Some cases call a public static entry point that takes the target explicitly, while
        // others call a public instance method directly; the back cases at 6 and 8 drop the view.
        switch (index) {
            case 0:
                AvatarSelectBottomSheetDialog.dispatchConfirmClick((AvatarSelectBottomSheetDialog) this.target, view);
                return;
            case 1:
                ((BaseActivity) this.target).hideUMAlertNow(view);
                return;
            case 2:
                BaseChatRoomActivity.onChatRoomClick((BaseChatRoomActivity) this.target, view);
                return;
            case 3:
                ((BetFlowBottomSheetDialog) this.target).onCheckStatementClick(view);
                return;
            case 4:
                BetSuccessBottomSheetDialog.onCloseClicked((BetSuccessBottomSheetDialog) this.target, view);
                return;
            case 5:
                ((BettingRuleWebViewActivity) this.target).onBackButtonClick(view);
                return;
            case 6:
                ((CashOutHistoryActivity) this.target).onBackPressed();
                return;
            case 7:
                ((CasinoWebViewActivity) this.target).confirmDoubleBackExit(view);
                return;
            case 8:
                ((ChangeLangActivity) this.target).onBackPressed();
                return;
            case 9:
                ((CustomizeNotifications) this.target).handleEnableViewClick(view);
                return;
            case 10:
                ((FBWLaunchGameWebViewActivity) this.target).showDoubleBackLayer(view);
                return;
            case 11:
                ((FilterLeagueActivity) this.target).openSportSelect(view);
                return;
            case 12:
                IPDeniedActivity.dispatchBackToLoginClick((IPDeniedActivity) this.target, view);
                return;
            case 13:
                ((LiveCasinoBBINActivity) this.target).goBack(view);
                return;
            case 14:
                MatchOutrightActivity.handleDialogBackgroundClick((MatchOutrightActivity) this.target, view);
                return;
            case 15:
                MatchPinGoalActivity.onDraggableMuteClick((MatchPinGoalActivity) this.target, view);
                return;
            case 16:
                MeFunctionActivity.onBackClick((MeFunctionActivity) this.target, view);
                return;
            case 17:
                ParlayBetDelayBottomSheetDialog.openStatementPage((ParlayBetDelayBottomSheetDialog) this.target, view);
                return;
            case 18:
                ParlayBetFlowBottomSheetDialog.onBackMatchListClick((ParlayBetFlowBottomSheetDialog) this.target, view);
                return;
            case 19:
                ParlayDetailActivity.onBackClick((ParlayDetailActivity) this.target, view);
                return;
            case 20:
                ParlaySuccessBottomSheetDialog.dismissOnClick((ParlaySuccessBottomSheetDialog) this.target, view);
                return;
            case 21:
                SabaClubWebViewActivity.goBackFromExitPrompt((SabaClubWebViewActivity) this.target, view);
                return;
            case 22:
                StatementUnSettleFragment.onCashOutFilterClick((StatementUnSettleFragment) this.target, view);
                return;
            case 23:
                // Index 23 is the value TestActivityFragment passes for its copy button.
                TestActivityFragment.invokeCopyInfoToClipboard((TestActivityFragment) this.target, view);
                return;
            // Every index without its own case lands here, so such a target must be a
            // VirtualSportsWebActivity.
            default:
                VirtualSportsWebActivity.invokeHandleBackButton((VirtualSportsWebActivity) this.target, view);
                return;
        }
    }
}
