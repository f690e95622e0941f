/*
 * Serves twenty-three different click targets from one listener: kind picks a static handler,
 * target is cast to that handler's owner, and the clicked view is passed along. The handlers span
 * activities, fragments, bottom sheet dialogs and a plain AlertDialog. The only link between kind
 * and target type is the code that creates the listener, so a mismatched pair throws
 * ClassCastException only when the view is clicked.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

public final class MixedClickDispatcher implements
        View.OnClickListener {
    /**
     * Index into the switch in onClick. Values 0 to 21 have their own case, and any other value
     * falls to the default.
     */
    public final int kind;
    /**
     * Owner object for the selected handler, held as Object so one field covers every kind.
     */
    public final Object target;

    public MixedClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseActivity.hidePopupNotifications((BaseActivity) target, view);
                return;
            case 1:
                // Unlike its neighbours, target here is the AlertDialog being handled rather than
                // an activity or fragment.
                BaseActivity.dismissMessageDialog((AlertDialog) target, view);
                return;
            case 2:
                BaseChatRoomActivity.onChatRoomClick((BaseChatRoomActivity) target, view);
                return;
            case 3:
                BetSuccessBottomSheetDialog.openStatement((BetSuccessBottomSheetDialog) target, view);
                return;
            case 4:
                BettingSettingActivity.onBackButtonClick((BettingSettingActivity) target, view);
                return;
            case 5:
                CasinoResultWebViewActivity.finishOnClick((CasinoResultWebViewActivity) target, view);
                return;
            case 6:
                Common3RdGameWebViewActivity.hideExitPrompt((Common3RdGameWebViewActivity) target, view);
                return;
            case 7:
                CustomizeSportPriorityActivity.handleBackClick((CustomizeSportPriorityActivity) target, view);
                return;
            case 8:
                ESportWebViewActivity.hideDoubleBackExit((ESportWebViewActivity) target, view);
                return;
            case 9:
                FBWLaunchGameWebViewActivity.goBack((FBWLaunchGameWebViewActivity) target, view);
                return;
            case 10:
                FilterLeagueActivity.onSelectAllClick((FilterLeagueActivity) target, view);
                return;
            case 11:
                HandicapSelectActivity.dispatchBackClick((HandicapSelectActivity) target, view);
                return;
            case 12:
                LiveCasinoWebViewActivity.exitOnClick((LiveCasinoWebViewActivity) target, view);
                return;
            case 13:
                MatchOutrightActivity.handleBackClick((MatchOutrightActivity) target, view);
                return;
            case 14:
                // Kinds 14 and 18 to 21 take fragments, and kinds 3 and 15 to 17 take bottom sheet
                // dialogs. The rest take activities, apart from kind 1.
                MeFragment.onAvatarClick((MeFragment) target, view);
                return;
            case 15:
                ParlayBetDelayBottomSheetDialog.dismissOnBetAgain((ParlayBetDelayBottomSheetDialog) target, view);
                return;
            case 16:
                ParlayBetFlowBottomSheetDialog.onCheckStatementClick((ParlayBetFlowBottomSheetDialog) target, view);
                return;
            case 17:
                ParlaySuccessBottomSheetDialog.openStatementOnClick((ParlaySuccessBottomSheetDialog) target, view);
                return;
            case 18:
                ServiceFragment.sendMail((ServiceFragment) target, view);
                return;
            case 19:
                SettledFragment.onGoMatchListClick((SettledFragment) target, view);
                return;
            case 20:
                StatementUnSettleFragment.onBackButtonClick((StatementUnSettleFragment) target, view);
                return;
            case 21:
                TestActivityFragment.invokeSaveTestSettings((TestActivityFragment) target, view);
                return;
            // Kind 22 and any unlisted value run this VirtualSportsWebActivity handler.
            default:
                VirtualSportsWebActivity.invokeHideDoubleBackExitPanel((VirtualSportsWebActivity) target, view);
                return;
        }
    }
}
