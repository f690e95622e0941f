package com.cymevia.sdk.lib.oddsstore.listener;

/**
 * Receives calculateCashoutPrice's result with the arguments it was computed from.
 */
public interface OLOddsStoreCashoutPriceListener {
    void onCashoutPriceCompleted(String price, long tradeAmount, int tradeType);
}
