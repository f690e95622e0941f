/*
 * Click handler for a cash-out dialog that closes it, passing false, when the action is 0, or runs
 * doCashOut for any other action value.
 */
package com.belriro.sport.ui.view;

import android.view.View;

public final class CashOutClickListener implements View.OnClickListener {

    public final int action;
    public final CashOutDialog dialog;

    public CashOutClickListener(final CashOutDialog dialog, final int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        if (action == 0) {
            dialog.closeDialog(false);
        } else {
            dialog.doCashOut();
        }
    }

}
