/*
 * Forwards a touch event to one of two activity handlers chosen by an action code, and returns
 * that handler's result as the listener's consumed flag.
 */
package com.belriro.sport.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class ActivityTouchListener implements View.OnTouchListener {

    public final BaseActivity activity;
    public final int action;

    public ActivityTouchListener(final BaseActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        // Action 0 expects a LiveCasinoBBINActivity; every other value is treated as a
        // ModifyPasswordActivity, so the activity passed in must match or the cast throws.
        if (action == 0) {
            return ((LiveCasinoBBINActivity) activity).hideKeyboardOnTouch(view, event);
        }

        return ModifyPasswordActivity.handleContentTouch((ModifyPasswordActivity) activity, view, event);
    }

}
