/*
 * Dispatches one of four result-detail callbacks chosen by the selector set at construction.
 * Selectors 0 to 2 pass the target, with url cast to Exception, into static helpers of the AE,
 * Macau games and SabaClub classes. Any other value casts url to String and calls
 * hideProgressAndShow on a ThirdPartyUrlResultDetailActivity.
 */
package com.belriro.sport.ui.view.statement;

public final class ErrorOrUrlRunnable implements Runnable {
    public final int selector;
    public final Object target;
    public final Object url;

    public ErrorOrUrlRunnable(Object target, Object url, int selector) {
        this.selector = selector;
        this.target = target;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.selector) {
            case 0:
                AEResultDetailListener.dispatchSuccessException((AEResultDetailListener) this.target, (Exception) this.url);
                return;
            case 1:
                MacauGamesResultDetailActivityCallback.showParseErrorToast((MacauGamesResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            case 2:
                SabaClubResultDetailActivityCallback.showParseErrorToast((SabaClubResultDetailActivityCallback) this.target, (Exception) this.url);
                return;
            // Reached for any selector outside 0 to 2, including negative values.
            default:
                ((ThirdPartyUrlResultDetailActivity) this.target).hideProgressAndShow((String) this.url);
                return;
        }
    }
}
