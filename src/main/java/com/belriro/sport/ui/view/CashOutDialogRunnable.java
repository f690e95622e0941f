/*
 * Wraps a CashOutDialog so its refreshCashOut can be posted as a Runnable; every index value
 * reaches the same default branch.
 */
package com.belriro.sport.ui.view;

public final class CashOutDialogRunnable implements Runnable {
    public final int index;
    public final CashOutDialog dialog;

    public CashOutDialogRunnable(CashOutDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    public final void run() {
        switch (index) {
            default:
                this.dialog.refreshCashOut();
                return;
        }
    }
}
