package com.belriro.sport.ui.view;

import android.view.View;

/**
 * Close button of ParlayPromptBottomSheetDialog (kind 10): dismisses the sheet.
 */
public final class IndoBonusButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final ParlayPromptBottomSheetDialog dialog;

    public IndoBonusButtonClickListener(ParlayPromptBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ParlayPromptBottomSheetDialog.dismissOnClick(dialog, view);
    }
}
