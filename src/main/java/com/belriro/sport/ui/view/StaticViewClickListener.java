/*
 * Provides two shared click listeners that hold no target, so a single instance per mode can be
 * reused by any number of views.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class StaticViewClickListener implements View.OnClickListener {
    public static final StaticViewClickListener loginInstance = new StaticViewClickListener(0);
    public static final StaticViewClickListener parlayInstance = new StaticViewClickListener(1);
    public final int mode;

    public StaticViewClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls LoginActivity.onEmptyClick and any other value ParlayPage.onNoOpClick, each
        // with only the view.
        switch (mode) {
            case 0:
                LoginActivity.onEmptyClick(view);
                return;
            default:
                ParlayPage.onNoOpClick(view);
                return;
        }
    }
}
