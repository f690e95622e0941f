/*
 * Serves three LoginActivity controls with one class: the mode set at construction selects the
 * static handler, which receives the held activity and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class LoginActivityAltClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginActivityAltClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 toggles password visibility, 1 triggers login, and any other value reaches
        // onVolumeToggle.
        switch (mode) {
            case 0:
                LoginActivity.togglePasswordVisibility(activity, view);
                return;
            case 1:
                LoginActivity.onLoginClick(activity, view);
                return;
            default:
                LoginActivity.onVolumeToggle(activity, view);
                return;
        }
    }
}
