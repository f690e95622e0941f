package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

import org.json.JSONObject;

// kind selects which SubscribeService callback receives the condition and uid
public final class JsonUidDispatcher implements OLOddsStoreUidListener {
    private final SubscribeService service;
    private final JSONObject condition;
    private final int kind;

    public JsonUidDispatcher(SubscribeService svc, JSONObject cond, int mode) {
        kind = mode;
        service = svc;
        condition = cond;
    }

    /**
     * The condition given at construction is passed on every callback. kind 0 goes to
     * handlePreSubscribeOddsKey and any other value to handleNewLiveOddsKey.
     */
    public final void onReceivedUid(String result) {
        switch (kind) {
            case 0:
                service.handlePreSubscribeOddsKey(condition, result);
                break;
            default:
                service.handleNewLiveOddsKey(condition, result);
                break;
        }

    }
}
