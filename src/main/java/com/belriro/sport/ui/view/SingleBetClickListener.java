/*
 * Forwards clicks to one of five static SingleBetBottomSheetDialog methods, passing the held
 * dialog and view, with the constructor's mode choosing which.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class SingleBetClickListener implements View.OnClickListener {
    public final int mode;
    public final SingleBetBottomSheetDialog dialog;

    public SingleBetClickListener(SingleBetBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 is the only dismiss path; 0, 2, 3 and any value outside 0 to 3 go to separate
        // place-bet forwards, so each mode keeps its own forward even where the names look alike.
        switch (mode) {
            case 0:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromAfterSingleBet16(dialog, view);
                return;
            case 1:
                SingleBetBottomSheetDialog.forwardDismissClickAfterSingleBet19(dialog, view);
                return;
            case 2:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromUpdateUI8(dialog, view);
                return;
            case 3:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromUpdateUI11(dialog, view);
                return;
            default:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromUpdateUI14(dialog, view);
                return;
        }
    }
}
