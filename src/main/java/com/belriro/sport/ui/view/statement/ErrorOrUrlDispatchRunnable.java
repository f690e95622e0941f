/*
 * Posts one of eight failure or error displays to a result-detail screen, picked by the selector
 * given at construction. Selectors 0 to 5 hand the target and an Exception carried in url to a
 * static helper of the named listener or callback class. Selector 6 and any other value call
 * hideProgressAndShowError on a BBIN or Keno activity, with url as a String.
 */
package com.belriro.sport.ui.view.statement;

public final class ErrorOrUrlDispatchRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object url;

    public ErrorOrUrlDispatchRunnable(Object target, Object url, int selector) {
        this.selector = selector;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void run() {
        // Each branch casts target and url to its own types, so the selector passed to the
        // constructor must agree with the objects given, or run fails with ClassCastException.
        switch (this.selector) {
            case 0:
                AEResultDetailListener.dispatchFailureMessage((AEResultDetailListener) this.target, (Exception) this.url);
                return;
            case 1:
                AllbetResultDetailActivityCallback.showParseErrorToast((AllbetResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 2:
                IonResultDetailActivityCallback.showExceptionToast((IonResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 3:
                MacauGamesResultDetailActivityCallback.showFailToast((MacauGamesResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 4:
                SAGamingResultDetailActivityCallback.showSuccessException((SAGamingResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 5:
                SabaClubResultDetailActivityCallback.showFailToast((SabaClubResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 6:
                ((BBINUrlResultDetailActivity) this.target).hideProgressAndShowError((String) this.url);
                return;
            // Every selector from 7 upward, and any negative one, ends up here.
            default:
                ((KenoResultDetailActivity) this.target).hideProgressAndShowError((String) this.url);
                return;
        }
    }
}
