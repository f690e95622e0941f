/*
 * Click handler for a cash-out dialog: action 0 closes the dialog, passing false to closeDialog,
 * and any other action calls confirmCashOut on the same dialog instance.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class CashOutActionClickListener implements View.OnClickListener {

    public final CashOutDialog dialog;
    public final int action;

    public CashOutActionClickListener(final CashOutDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            dialog.closeDialog(false);
        } else {
            dialog.confirmCashOut();
        }
    }

}
