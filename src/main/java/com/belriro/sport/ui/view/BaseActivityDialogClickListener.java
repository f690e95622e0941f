/*
 * Routes one view click to one of three BaseActivity instance methods, passing the captured dialog
 * and the clicked view. The mode fixed at construction picks the method.
 */
package com.belriro.sport.ui.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * View.OnClickListener that passes the activity and a dialog to a
 * BaseActivity method selected by mode.
 */
public final class BaseActivityDialogClickListener implements View.OnClickListener {
    public final int mode;

    public final BaseActivity activity;

    public final AlertDialog dialog;

    public BaseActivityDialogClickListener(BaseActivity activity, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 opens password settings and 1 opens the deposit page. Any other value, negative
        // included, falls through to finishAfterLangDialog.
        switch (mode) {
            case 0:
                activity.openPasswordSettingsScreen(dialog, v);
                break;
            case 1:
                activity.openDepositPage(dialog, v);
                break;
            default:
                activity.finishAfterLangDialog(dialog, v);
                break;
        }
    }
}
