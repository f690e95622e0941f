/*
 * Routes a ParlayPage click by kind: 0 goes to onBetAgainClick and any other value to
 * onAlertDialogOkClick, each receiving the stored page and the clicked view.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class ParlayPageNavClickListener implements
        View.OnClickListener {
    public final int kind;
    public final ParlayPage target;

    public ParlayPageNavClickListener(ParlayPage parlayPage, int kind) {
        this.kind = kind;
        this.target = parlayPage;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ParlayPage.onBetAgainClick(target, view);
                return;
            default:
                ParlayPage.onAlertDialogOkClick(target, view);
                return;
        }
    }
}
