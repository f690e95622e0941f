/*
 * Forwards clicks to one of two static LoginActivity handlers, passing the held activity and view,
 * with the final mode choosing which.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class LoginActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginActivityClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 toggles remember-password; all other values call onGoAroundClick.
        switch (mode) {
            case 0:
                LoginActivity.toggleRememberPassword(activity, view);
                return;
            default:
                LoginActivity.onGoAroundClick(activity, view);
                return;
        }
    }
}
