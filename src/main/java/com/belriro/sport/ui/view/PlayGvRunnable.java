package com.belriro.sport.ui.view;

/**
 * Deferred close of the odds spinner (OddsSpinnerListener, kind 1): clears the open flag and
 * rebuilds the product list.
 */
public final class PlayGvRunnable implements Runnable {
    public final int kind;
    public final OddsSpinnerListener listener;

    public PlayGvRunnable(OddsSpinnerListener listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public final void run() {
        OddsSpinnerListener.runDeferredClose(listener);
    }
}
