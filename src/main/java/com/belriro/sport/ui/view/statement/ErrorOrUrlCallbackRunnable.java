/*
 * Runs one of four error displays on a result-detail screen, chosen by the selector fixed at
 * construction. Selectors 0 to 2 cast url to Exception and pass it with the target to a static
 * helper of the matching callback class. Any other selector casts target to
 * RaceResultDetailActivity and url to String.
 */
package com.belriro.sport.ui.view.statement;

public final class ErrorOrUrlCallbackRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object url;

    public ErrorOrUrlCallbackRunnable(Object target, Object url, int selector) {
        this.selector = selector;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void run() {
        // Each branch casts target and url to its own types, so a selector that does not match the
        // objects passed in makes run throw ClassCastException.
        switch (this.selector) {
            case 0:
                AllbetResultDetailActivityCallback.showFailToast((AllbetResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 1:
                IonResultDetailActivityCallback.showFailToast((IonResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 2:
                SAGamingResultDetailActivityCallback.showFailException((SAGamingResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            default:
                ((RaceResultDetailActivity) this.target).showErrorMessage((String) this.url);
                return;
        }
    }
}
