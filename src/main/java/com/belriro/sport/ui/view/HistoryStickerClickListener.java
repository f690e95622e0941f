package com.belriro.sport.ui.view;

import android.view.View;

/**
 * Statement button of ParlaySuccessBottomSheetDialog (kind 17): opens the statement.
 */
public final class HistoryStickerClickListener implements View.OnClickListener {
    public final int kind;
    public final ParlaySuccessBottomSheetDialog dialog;

    public HistoryStickerClickListener(ParlaySuccessBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ParlaySuccessBottomSheetDialog.openStatementOnClick(dialog, view);
    }
}
