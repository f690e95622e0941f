/*
 * Hands a click and its view, with the captured activity, to one of two ModifyPasswordActivity
 * handlers for the new-password field.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener for ModifyPasswordActivity.
 * Mode 0: new password clean click
 * Mode 1: new password visibility toggle
 */
public final class ModifyPasswordClickListener implements View.OnClickListener {
    public final int mode;

    public final ModifyPasswordActivity activity;

    public ModifyPasswordClickListener(ModifyPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 clears the field. Any non-zero value, for example 1 or 3, toggles visibility.
        switch (mode) {
            case 0:
                ModifyPasswordActivity.handleNewPasswordCleanClick(activity, v);
                break;
            default:
                ModifyPasswordActivity.handleNewPasswordVisibilityClick(activity, v);
                break;
        }
    }
}
