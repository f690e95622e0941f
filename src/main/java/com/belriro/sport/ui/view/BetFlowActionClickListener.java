/*
 * Dispatches a click to one of two BetFlowBottomSheetDialog actions, picked by the final mode
 * field given when the listener is built.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class BetFlowActionClickListener implements View.OnClickListener {
    public final int mode;
    public final BetFlowBottomSheetDialog dialog;

    public BetFlowActionClickListener(BetFlowBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 passes the view on; the default branch calls startLiveChat and drops the view.
        switch (mode) {
            case 0:
                dialog.onBackMatchListClick(view);
                return;
            default:
                dialog.startLiveChat();
                return;
        }
    }
}
