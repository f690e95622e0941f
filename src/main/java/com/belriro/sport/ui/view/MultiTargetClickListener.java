/*
 * Shares one click listener class across fifteen activities, fragments and dialogs: the Object
 * target is cast to the class the mode names and passed with the clicked view to that class's
 * static handler. Cases cover closing or dismissing dialogs, back navigation, hiding or showing
 * double-back-to-exit panels, favorites, bet-again and a bonus button.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MultiTargetClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Must be an instance of the class its mode casts to; a mismatch throws ClassCastException
     * only when clicked, not at construction.
     */
    public final Object target;

    public MultiTargetClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // For example, mode 7 casts to MatchOutrightActivity and calls handleFavoriteClick; 14 and
        // any value above or below the listed cases go to
        // VirtualSportsWebActivity.invokeShowDoubleBackExitPanel.
        switch (mode) {
            case 0:
                BetAdditionalPurchaseBottomSheetDialog.onCloseClicked((BetAdditionalPurchaseBottomSheetDialog) target, view);
                return;
            case 1:
                CasinoWebViewActivity.finishOnClick((CasinoWebViewActivity) target, view);
                return;
            case 2:
                CustomizeNotifications.handleBackClick((CustomizeNotifications) target, view);
                return;
            case 3:
                FBWLaunchGameWebViewActivity.hideDoubleBackToExit((FBWLaunchGameWebViewActivity) target, view);
                return;
            case 4:
                KenoWebViewActivity.dispatchDoubleBackNoClick((KenoWebViewActivity) target, view);
                return;
            case 5:
                LiveCasinoBBINActivity.onLogoutCheckClick((LiveCasinoBBINActivity) target, view);
                return;
            case 6:
                LoginWebActivity.onGoUrlClick((LoginWebActivity) target, view);
                return;
            case 7:
                MatchOutrightActivity.handleFavoriteClick((MatchOutrightActivity) target, view);
                return;
            case 8:
                ParlayBetDelayBottomSheetDialog.dismissOnBackMatchList((ParlayBetDelayBottomSheetDialog) target, view);
                return;
            case 9:
                ParlayBetFlowBottomSheetDialog.onBetAgainClick((ParlayBetFlowBottomSheetDialog) target, view);
                return;
            case 10:
                ParlayPromptBottomSheetDialog.dismissOnClick((ParlayPromptBottomSheetDialog) target, view);
                return;
            case 11:
                ServiceFragmentEx.goBack((ServiceFragmentEx) target, view);
                return;
            case 12:
                SettledNormalFragment.onIndoBonusButtonClick((SettledNormalFragment) target, view);
                return;
            case 13:
                SportsLotteryWebViewActivity.hideDoubleBackLayout((SportsLotteryWebViewActivity) target, view);
                return;
            default:
                VirtualSportsWebActivity.invokeShowDoubleBackExitPanel((VirtualSportsWebActivity) target, view);
                return;
        }
    }
}
