/*
 * Forwards password-field editor actions to a static handler of LoginActivity or
 * ModifyPasswordActivity, chosen by the mode.
 */
package com.belriro.sport.ui.view;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final BaseActivity activity;

    public EditorActionListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Mode 0 needs a LoginActivity and any other mode a ModifyPasswordActivity, or the cast
        // throws ClassCastException; the handler's result is returned as the flag TextView reads
        // as handled.
        switch (mode) {
            case 0:
                return LoginActivity.onPasswordEditorAction((LoginActivity) activity, view, actionId, event);
            default:
                return ModifyPasswordActivity.handlePasswordEditorAction((ModifyPasswordActivity) activity, view, actionId, event);
        }
    }
}
