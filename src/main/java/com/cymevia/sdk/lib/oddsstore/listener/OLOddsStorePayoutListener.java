package com.cymevia.sdk.lib.oddsstore.listener;

/**
 * Receives calculatePayout's result with the arguments it was computed from.
 */
public interface OLOddsStorePayoutListener {
    void onPayoutCompleted(String payout, double amount, int oddsType, int oddsChnl);
}
