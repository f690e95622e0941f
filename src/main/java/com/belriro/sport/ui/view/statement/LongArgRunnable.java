/*
 * Passes a stored long value to one of three static helpers, selected by the int fixed in the
 * constructor. Selector 0 reaches AEResultDetailListener.dispatchErrorCode, 1 the Macau games
 * service-error toast, and any other value the SabaClub error-code toast. The target must be an
 * instance of the class its branch casts to.
 */
package com.belriro.sport.ui.view.statement;

public final class LongArgRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final long value;

    public LongArgRunnable(Object target, long value, int selector) {
        this.selector = selector;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AEResultDetailListener.dispatchErrorCode((AEResultDetailListener) this.target, this.value);
                return;
            case 1:
                MacauGamesResultDetailActivityCallback.showServiceErrorToast((MacauGamesResultDetailActivityCallback) this.target, this.value);
                return;
            default:
                SabaClubResultDetailActivityCallback.showErrorCodeToast((SabaClubResultDetailActivityCallback) this.target, this.value);
                return;
        }
    }
}
