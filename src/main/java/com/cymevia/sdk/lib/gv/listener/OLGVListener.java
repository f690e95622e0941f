package com.cymevia.sdk.lib.gv.listener;

/**
 * Sizes in dp as the GV page reports them: once when it is ready to play, then on each resize.
 */
public interface OLGVListener {
    void onReady(double width, double height);

    void onResize(double width, double height);
}
