/*
 * Routes clicks from two views of a BetAdditionalPurchaseBottomSheetDialog to its back or
 * single-bet handling, chosen by the mode set at construction.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class BetAdditionalPurchaseDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final BetAdditionalPurchaseBottomSheetDialog dialog;

    public BetAdditionalPurchaseDialogClickListener(BetAdditionalPurchaseBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 calls onBackClickedInternal; any other int, negative included, calls
        // openSingleBetInternal.
        switch (mode) {
            case 0:
                dialog.onBackClickedInternal(view);
                return;
            default:
                dialog.openSingleBetInternal(view);
                return;
        }
    }
}
