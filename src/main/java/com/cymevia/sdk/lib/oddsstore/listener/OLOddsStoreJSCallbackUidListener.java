package com.cymevia.sdk.lib.oddsstore.listener;

/**
 * Receives a uid from the page together with the uuid that subscribe sent with the request.
 */
public interface OLOddsStoreJSCallbackUidListener {
    void onReceivedUid(String uid, String uuid);
}
