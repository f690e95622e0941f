package com.cymevia.sdk.lib.oddsstore.listener;

/**
 * Receives the uid the odds store gave a subscription; unsubscribe, pause and resume take it.
 */
public interface OLOddsStoreUidListener {
    void onReceivedUid(String uid);
}
