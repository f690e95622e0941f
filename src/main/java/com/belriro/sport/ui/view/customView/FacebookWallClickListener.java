/*
 * Each click passes the stored view and the clicked view to one of two static handlers on the
 * view's class, fixed at construction by kind.
 */
package com.belriro.sport.ui.view.customView;

import android.view.View;

/**
 * Forwards a click to the {@link FacebookWallView} handler selected by {@code kind}.
 */
public final class FacebookWallClickListener implements View.OnClickListener {
    /**
     * 0 selects the show handler; any other value selects the hide handler.
     */
    public final int kind;
    public final FacebookWallView view;

    public FacebookWallClickListener(final FacebookWallView view, final int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        switch (kind) {
            case 0: FacebookWallView.forwardShowDoubleBack(view, v); break;
            default: FacebookWallView.forwardHideDoubleBack(view, v); break;
        }
    }
}
