/*
 * Routes a click to one of two static KenoWebViewActivity dispatch methods for the
 * double-back-to-exit prompt, passing the held activity and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class KenoWebViewClickListener implements View.OnClickListener {
    public final int mode;
    public final KenoWebViewActivity activity;

    public KenoWebViewClickListener(KenoWebViewActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 dispatches the yes click; any other mode calls dispatchShowDoubleBackToExit
        // instead.
        switch (mode) {
            case 0:
                KenoWebViewActivity.dispatchDoubleBackYesClick(activity, view);
                return;
            default:
                KenoWebViewActivity.dispatchShowDoubleBackToExit(activity, view);
                return;
        }
    }
}
