/*
 * Serves six more SingleBetBottomSheetDialog click targets, each mode selecting a static forward
 * that gets the held dialog and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class SingleBetOptionClickListener implements View.OnClickListener {
    public final int mode;
    public final SingleBetBottomSheetDialog dialog;

    public SingleBetOptionClickListener(SingleBetBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Modes 0 to 3 reach four distinct place-bet forwards, 4 the dismiss forward, and any
        // other value the live chat forward; the numbers overlap with the other single-bet
        // listeners but select different methods here.
        switch (mode) {
            case 0:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromAfterSingleBet15(dialog, view);
                return;
            case 1:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromAfterSingleBet18(dialog, view);
                return;
            case 2:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromOnCreateDialog5(dialog, view);
                return;
            case 3:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromUpdateUI10(dialog, view);
                return;
            case 4:
                SingleBetBottomSheetDialog.forwardDismissClickFromUpdateUI13(dialog, view);
                return;
            default:
                SingleBetBottomSheetDialog.forwardLiveChatClick(dialog, view);
                return;
        }
    }
}
