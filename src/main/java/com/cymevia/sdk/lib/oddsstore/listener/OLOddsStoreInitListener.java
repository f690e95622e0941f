package com.cymevia.sdk.lib.oddsstore.listener;

/**
 * onInitCompleted follows the init script; onReceivedStatus gets the page's status reports as a
 * JSONObject, e.g. {"status":"kicked"}.
 */
public interface OLOddsStoreInitListener {
    void onInitCompleted();

    void onReceivedStatus(Object status);
}
