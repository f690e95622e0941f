/*
 * Delivers a stored long value, such as an error code, to one of three result-detail callbacks
 * chosen by the selector given at construction. Selector 0 goes to the Allbet callback, 1 to the
 * Ion callback, and any other value to showServiceError on the SAGaming callback.
 */
package com.belriro.sport.ui.view.statement;

public final class LongArgDispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final long value;

    public LongArgDispatchRunnable(Object target, long value, int selector) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AllbetResultDetailActivityCallback.showErrorCodeToast((AllbetResultDetailActivityCallback) this.target, this.value);
                return;
            case 1:
                IonResultDetailActivityCallback.showErrorCodeToast((IonResultDetailActivityCallback) this.target, this.value);
                return;
            // Catches every selector other than 0 and 1.
            default:
                SAGamingResultDetailActivityCallback.showServiceError((SAGamingResultDetailActivityCallback) this.target, this.value);
                return;
        }
    }
}
