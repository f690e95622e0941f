/*
 * Routes clicks from two views of a BetAdditionalPurchaseBottomSheetDialog through one listener
 * class, with the mode fixed at construction choosing the dialog method.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class BetAdditionalPurchaseClickListener implements View.OnClickListener {
    public final int mode;
    public final BetAdditionalPurchaseBottomSheetDialog dialog;

    public BetAdditionalPurchaseClickListener(BetAdditionalPurchaseBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only mode 0 opens the statement; every other value, negative ones included, goes to the
        // live chat handler.
        switch (mode) {
            case 0:
                dialog.openStatementInternal(view);
                return;
            default:
                dialog.onLiveChatClickedInternal(view);
                return;
        }
    }
}
