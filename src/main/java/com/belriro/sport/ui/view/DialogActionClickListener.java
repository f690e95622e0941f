/*
 * Passes its captured dialog and the clicked view to one of four static handlers, chosen by mode.
 * The handlers are spread over BaseActivity, MatchDetailActivity and MatchPinGoalActivity, and no
 * activity is held here.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * View.OnClickListener that passes a dialog to an activity method selected by mode.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;

    public final AlertDialog dialog;

    public DialogActionClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 to 2 are matched. Mode 3 and any other value reach
        // MatchPinGoalActivity.onDialogDismissClick.
        switch (mode) {
            case 0:
                BaseActivity.customNotifyDismiss(dialog, v);
                break;
            case 1:
                BaseActivity.delayPayoutDismiss(dialog, v);
                break;
            case 2:
                MatchDetailActivity.invokeShowStreamingInfoDialog(dialog, v);
                break;
            default:
                MatchPinGoalActivity.onDialogDismissClick(dialog, v);
                break;
        }
    }
}
