/*
 * Packs sixteen unrelated deferred actions into one Runnable, each a single-argument call on
 * target chosen by kind. Kinds 0 through 14 map to fixed handlers, and every other value falls
 * through to the VirtualSportsWebActivity drag-bounds update. The cast in each case is the only
 * check on target, so kind and target type must be chosen together when the runnable is built.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class MiscActionRunnable implements
        Runnable {
    public final int kind;
    public final Object target;

    public MiscActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ChatRoomLayoutChangeListener.dispatchScrollToEnd((ChatRoomLayoutChangeListener) target);
                return;
            case 1:
                ((TransferInListener) target).dismissAlertDialog();
                return;
            case 2:
                Lobby2CmsBannerListener.runRefreshBanner((Lobby2CmsBannerListener) target);
                return;
            case 3:
                // Target here is any View, not one of the listener or activity types used by the
                // other kinds.
                Lobby2Activity.AdapterImageSlider.reenableView((View) target);
                return;
            case 4:
                Lobby2Activity.TaskRefreshDateTime.runRefreshDateTime((Lobby2Activity.TaskRefreshDateTime) target);
                return;
            case 5:
                DetailTabSelectedListener.runDeferredTabReset((DetailTabSelectedListener) target);
                return;
            case 6:
                ParlayPageBetButtonCallback.enableBetButtonCallback((ParlayPageBetButtonCallback) target);
                return;
            case 7:
                CasinoWebViewActivity.updateDraggableBounds((CasinoWebViewActivity) target);
                return;
            case 8:
                KenoWebViewActivity.dispatchRequestEnded((KenoWebViewActivity) target);
                return;
            case 9:
                LiveCasinoWebViewActivity.setCloseBtnBounds((LiveCasinoWebViewActivity) target);
                return;
            case 10:
                Lobby2Activity.refreshTabsIfAlive((Lobby2Activity) target);
                return;
            case 11:
                MatchDetailActivity.invokeResetOddsContentViewSize((MatchDetailActivity) target);
                return;
            case 12:
                MatchPinGoalActivity.initBetSidKeyMapTask((MatchPinGoalActivity) target);
                return;
            case 13:
                SportsLotteryWebViewActivity.showContentFrame((SportsLotteryWebViewActivity) target);
                return;
            case 14:
                StatementActivity.runCheckLogin((StatementActivity) target);
                return;
            // Reached by kind 15 and by any out-of-range value, so an unknown kind ends up casting
            // target to VirtualSportsWebActivity.
            default:
                VirtualSportsWebActivity.invokeDragBoundsUpdate((VirtualSportsWebActivity) target);
        }
    }
}
