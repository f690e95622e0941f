/*
 * Routes touch events to one of three static handlers on an Object target cast by mode, returning
 * the handler's result as the flag Android reads as the touch being consumed.
 */
package com.belriro.sport.ui.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListenerDispatcher implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchListenerDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Mode 0 expects a MatchDetailActivity, 1 a SettledFragment, and any other value a
        // StatementUnSettleFragment; a mismatch throws ClassCastException.
        switch (mode) {
            case 0:
                return MatchDetailActivity.invokeDraggableTouch((MatchDetailActivity) target, view, event);
            case 1:
                return SettledFragment.onSwipeLayoutTouch((SettledFragment) target, view, event);
            default:
                return StatementUnSettleFragment.onSwitchSpinnerTouch((StatementUnSettleFragment) target, view, event);
        }
    }
}
