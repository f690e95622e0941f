package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

// kind selects which SubscribeService callback receives the uid
public final class SubscribeUidHandler implements OLOddsStoreUidListener {
    private final SubscribeService service;
    private final int kind;

    public SubscribeUidHandler(SubscribeService svc, int mode) {
        kind = mode;
        service = svc;
    }

    /**
     * kind 0 goes to handleMenuKey. Any other value, negative ones included, goes to
     * handleLeagueMatchListKey.
     */
    public final void onReceivedUid(String str) {
        switch (kind) {
            case 0:
                service.handleMenuKey(str);
                break;
            default:
                service.handleLeagueMatchListKey(str);
                break;
        }

    }

}
