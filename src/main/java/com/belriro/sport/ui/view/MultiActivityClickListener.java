/*
 * Holds an untyped target and parameter. On a click, it casts both to the pair the mode expects
 * and calls a static handler on that target's class with the clicked view. Most modes pair an
 * activity with an AlertDialog. Modes 7 to 9 pair a match activity with a MultiTicketInfo, mode 10
 * pairs MatchPinGoalActivity with an Animation, and mode 0 pairs a Runnable with a dialog.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;

import com.cymevia.sdk.lib.api.model.pmodel.MultiTicketInfo;

/**
 * View.OnClickListener that holds a target and a parameter and forwards
 * the click to the matching activity method selected by mode.
 */
public final class MultiActivityClickListener implements View.OnClickListener {
    public final int mode;

    /**
     * Typed as Object so one class can serve many owners. Its runtime class must match the mode's
     * cast, or the click throws ClassCastException.
     */
    public final Object target;

    /**
     * An AlertDialog, a MultiTicketInfo or an Animation, depending on mode. It is never inspected
     * here, only cast and passed on.
     */
    public final Object param;

    public MultiActivityClickListener(Object target, Object param, int mode) {
        this.mode = mode;
        this.target = target;
        this.param = param;
    }

    @Override
    public void onClick(View view) {
        // Modes 0 to 11 are matched, and 12 or any other value treats the target as a
        // SportsLotteryWebViewActivity. For example, mode 10 expects a MatchPinGoalActivity and an
        // Animation. Building it with an AlertDialog instead succeeds at construction but fails at
        // the cast on the first click.
        switch (mode) {
            case 0:
                BaseActivity.runAndDismissErrorDialog((Runnable) target, (AlertDialog) param, view);
                break;
            case 1:
                CasinoWebViewActivity.onMaintenanceDialogOk((CasinoWebViewActivity) target, (AlertDialog) param, view);
                break;
            case 2:
                FBWLaunchGameWebViewActivity.onMaintenanceDialogOk((FBWLaunchGameWebViewActivity) target, (AlertDialog) param, view);
                break;
            case 3:
                HandicapSelectActivity.dispatchRestartConfirmClick((HandicapSelectActivity) target, (AlertDialog) param, view);
                break;
            case 4:
                KenoWebViewActivity.dispatchMaintenanceConfirmClick((KenoWebViewActivity) target, (AlertDialog) param, view);
                break;
            case 5:
                LiveCasinoBBINActivity.onMessageDialogOkClick((LiveCasinoBBINActivity) target, (AlertDialog) param, view);
                break;
            case 6:
                LiveCasinoWebViewActivity.onMaintenanceDialogOk((LiveCasinoWebViewActivity) target, (AlertDialog) param, view);
                break;
            case 7:
                MatchActivity.forwardParlayAlertClick((MatchActivity) target, (MultiTicketInfo) param, view);
                break;
            case 8:
                MatchDetailActivity.invokeShowParlayAlertDialog((MatchDetailActivity) target, (MultiTicketInfo) param, view);
                break;
            case 9:
                MatchPinGoalActivity.onParlayAlertConfirm((MatchPinGoalActivity) target, (MultiTicketInfo) param, view);
                break;
            case 10:
                MatchPinGoalActivity.onVideoReloadClick((MatchPinGoalActivity) target, (Animation) param, view);
                break;
            case 11:
                SabaClubWebViewActivity.dismissMaintenanceDialog((SabaClubWebViewActivity) target, (AlertDialog) param, view);
                break;
            default:
                SportsLotteryWebViewActivity.dismissMaintenanceAndFinish((SportsLotteryWebViewActivity) target, (AlertDialog) param, view);
                break;
        }
    }
}
