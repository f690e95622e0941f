/*
 * Hands a click and its view, with the captured activity, to one of three ModifyPasswordActivity
 * handlers: two for the current-password field and one for submitting.
 */
package com.belriro.sport.ui.view;

import android.view.View;

/**
 * View.OnClickListener for ModifyPasswordActivity.
 * Mode 0: current password clean click
 * Mode 1: current password visibility toggle
 * Mode 2: submit password change click
 */
public final class ModifyPasswordSecondaryClickListener implements View.OnClickListener {
    public final int mode;

    public final ModifyPasswordActivity activity;

    public ModifyPasswordSecondaryClickListener(ModifyPasswordActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Modes 0 and 1 are matched. Every other value, 2 included, submits the password change,
        // so any mode outside 0 and 1 triggers submission rather than a field action.
        switch (mode) {
            case 0:
                ModifyPasswordActivity.handleCurrentPasswordCleanClick(activity, v);
                break;
            case 1:
                ModifyPasswordActivity.handleCurrentPasswordVisibilityClick(activity, v);
                break;
            default:
                ModifyPasswordActivity.handleSubmitClick(activity, v);
                break;
        }
    }
}
