/*
 * Binds a click to one of two actions on a live casino web view activity: action 0 shows the
 * double-back-to-exit prompt, any other value hides it, each receiving the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class LiveCasinoClickListener implements View.OnClickListener {

    public final LiveCasinoWebViewActivity activity;
    public final int action;

    public LiveCasinoClickListener(final LiveCasinoWebViewActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            activity.showDoubleBackToExit(view);
        } else {
            activity.hideDoubleBackToExit(view);
        }
    }

}
