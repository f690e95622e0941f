/*
 * Routes a view's focus change to one of two activity handlers, chosen by a mode fixed at
 * construction, so the stored activity must be the type that mode expects.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ActivityFocusListener implements View.OnFocusChangeListener {

    public final BaseActivity activity;
    public final int mode;

    public ActivityFocusListener(final BaseActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(final View view, final boolean focused) {
        // Mode 0 casts to LiveCasinoBBINActivity; any other value casts to LoginActivity, so a
        // mismatched activity throws ClassCastException here.
        if (mode == 0) {
            ((LiveCasinoBBINActivity) activity).updateInputBackground(view, focused);
        } else {
            LoginActivity.onAccountFocusChange((LoginActivity) activity, view, focused);
        }
    }

}
