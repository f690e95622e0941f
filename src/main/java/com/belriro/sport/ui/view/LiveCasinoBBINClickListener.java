/*
 * Forwards clicks to a LiveCasinoBBINActivity, where the mode chosen at construction picks
 * dismissing the alert dialog or refreshing.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class LiveCasinoBBINClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveCasinoBBINActivity activity;

    public LiveCasinoBBINClickListener(LiveCasinoBBINActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls dismissAlertDialog; any other value calls refresh with the same view.
        switch (mode) {
            case 0:
                activity.dismissAlertDialog(view);
                return;
            default:
                activity.refresh(view);
                return;
        }
    }
}
