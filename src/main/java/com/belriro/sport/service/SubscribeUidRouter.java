package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

// kind selects which SubscribeService callback receives the uid
public final class SubscribeUidRouter implements OLOddsStoreUidListener {
    private final SubscribeService service;
    private final int kind;

    public SubscribeUidRouter(SubscribeService svc, int mode) {
        kind = mode;
        service = svc;
    }

    /**
     * Only kind 0 calls handleSearchLeagueListKey. Every other kind falls through to
     * handleSearchMatchListKey.
     */
    public final void onReceivedUid(String uid) {
        if (kind == 0) {
            service.handleSearchLeagueListKey(uid);
            return;
        }
        service.handleSearchMatchListKey(uid);
    }

}
