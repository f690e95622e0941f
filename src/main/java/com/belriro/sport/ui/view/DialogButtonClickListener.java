package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * View.OnClickListener that passes a dialog to a BaseActivity method selected by mode.
 */
public final class DialogButtonClickListener implements View.OnClickListener {
    public final int mode;

    public final AlertDialog dialog;

    public DialogButtonClickListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is captured at construction, so each click acts on that exact instance. Any
        // mode besides 0 and 1 routes to notifyDismiss.
        switch (mode) {
            case 0:
                BaseActivity.loginMsgDismiss(dialog, v);
                break;
            case 1:
                BaseActivity.securityDismiss(dialog, v);
                break;
            default:
                BaseActivity.notifyDismiss(dialog, v);
                break;
        }
    }
}
