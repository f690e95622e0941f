/*
 * Routes clicks from six SingleBetBottomSheetDialog views through static forward methods, each
 * given the held dialog and the clicked view, with the mode fixed at construction picking the
 * method.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class SingleBetActionClickListener implements View.OnClickListener {
    public final int mode;
    public final SingleBetBottomSheetDialog dialog;

    public SingleBetActionClickListener(SingleBetBottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 is the calculator button, 1, 2 and 4 reach three different place-bet forwards, 3
        // adds to parlay, and any other value resets the stake.
        switch (mode) {
            case 0:
                SingleBetBottomSheetDialog.forwardCalculatorButtonClick(dialog, view);
                return;
            case 1:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromAfterSingleBet17(dialog, view);
                return;
            case 2:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromAfterSingleBet20(dialog, view);
                return;
            case 3:
                SingleBetBottomSheetDialog.forwardAddToParlayClick(dialog, view);
                return;
            case 4:
                SingleBetBottomSheetDialog.forwardPlaceBetClickFromUpdateUI12(dialog, view);
                return;
            default:
                SingleBetBottomSheetDialog.forwardResetStakeClick(dialog, view);
                return;
        }
    }
}
