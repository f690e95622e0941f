/*
 * Hands a click and its view, with the captured activity, to one of three ModifyPasswordActivity
 * static handlers.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener for ModifyPasswordActivity.
 * Mode 0: top back button click
 * Mode 1: confirm password clean click
 * Mode 2: confirm password visibility toggle
 */
public final class ModifyPasswordActionClickListener implements View.OnClickListener {
    public final int mode;

    public final ModifyPasswordActivity activity;

    public ModifyPasswordActionClickListener(ModifyPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only 0 and 1 are matched, so mode 2 and every other value, such as 5, run the
        // confirm-password visibility handler. The field actions are split across three listener
        // classes, each numbering its modes from 0.
        switch (mode) {
            case 0:
                ModifyPasswordActivity.handleBackButtonClick(activity, v);
                break;
            case 1:
                ModifyPasswordActivity.handleConfirmPasswordCleanClick(activity, v);
                break;
            default:
                ModifyPasswordActivity.handleConfirmPasswordVisibilityClick(activity, v);
                break;
        }
    }
}
