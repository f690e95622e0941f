package com.belriro.sport.ui.view;

/**
 * MatchActivity's special-tab listener under the name MultiTaskRunnable (mode 3) gives it:
 * redraws the market buttons and the list, through SpecialTabSelectedListener.
 */
final class MatchActivityTabUpdateCallback {
    final SpecialTabSelectedListener listener;

    MatchActivityTabUpdateCallback(SpecialTabSelectedListener listener) {
        this.listener = listener;
    }

    static void runDeferredTabUpdate(MatchActivityTabUpdateCallback callback) {
        SpecialTabSelectedListener.runDeferredTabUpdate(callback.listener);
    }
}
