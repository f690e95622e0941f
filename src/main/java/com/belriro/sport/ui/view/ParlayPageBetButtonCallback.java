package com.belriro.sport.ui.view;

/**
 * The deferred step of ParlayPage's place-bet button listener, as the shared runnable calls it:
 * the button is enabled again after the one-second lock.
 */
final class ParlayPageBetButtonCallback {
    final ParlayPage page;

    ParlayPageBetButtonCallback(ParlayPage page) {
        this.page = page;
    }

    static void enableBetButtonCallback(ParlayPageBetButtonCallback callback) {
        callback.page.btnPlaceParlayBet.setEnabled(true);
    }
}
