package com.belriro.sport.ui.view;

/**
 * The deferred step of ParlayPage's ticket-status listener, as the shared runnable calls it: the
 * master row is redrawn with the page's final loading state.
 */
final class ParlayPageStatusCallback {
    final ParlayPage page;

    ParlayPageStatusCallback(ParlayPage page) {
        this.page = page;
    }

    static void refreshMasterStatus(ParlayPageStatusCallback callback) {
        callback.page.parlayBetInfoListAdapter.updateMasterStatus(callback.page.isLoadingFinish);
    }
}
