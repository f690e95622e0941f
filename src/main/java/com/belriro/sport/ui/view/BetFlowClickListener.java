/*
 * Sends a click to a BetFlowBottomSheetDialog, where the mode set at construction picks between
 * the banner handler and the bet-again handler.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class BetFlowClickListener implements View.OnClickListener {
    public final int mode;
    public final BetFlowBottomSheetDialog dialog;

    public BetFlowClickListener(BetFlowBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 reaches onPrBannerClick; all other values call onBetAgainClick.
        switch (mode) {
            case 0:
                dialog.onPrBannerClick(view);
                return;
            default:
                dialog.onBetAgainClick(view);
                return;
        }
    }
}
