package com.belriro.sport.ui.view;

/**
 * GVActivity's GV-ready callback under the name MultiTaskRunnable (mode 1) gives it: plays the GV
 * once, through GvReadyListener.
 */
final class GVActivityCallback {
    final GvReadyListener listener;

    GVActivityCallback(GvReadyListener listener) {
        this.listener = listener;
    }

    static void runOnReady(GVActivityCallback callback) {
        GvReadyListener.runPendingPlay(callback.listener);
    }
}
