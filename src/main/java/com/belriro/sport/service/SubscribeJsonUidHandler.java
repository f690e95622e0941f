package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

import org.json.JSONObject;

// kind selects which SubscribeService callback receives the condition and uid
public final class SubscribeJsonUidHandler implements OLOddsStoreUidListener {
    private final SubscribeService service;
    private final JSONObject condition;
    private final int kind;

    public SubscribeJsonUidHandler(SubscribeService svc, JSONObject cond, int mode) {
        kind = mode;
        service = svc;
        condition = cond;
    }

    /**
     * The condition given at construction is passed on every callback. kind 0 goes to
     * handleSingleMatchKey and any other value to handleWorldCupWidgetKey.
     */
    public final void onReceivedUid(String str) {
        switch (kind) {
            case 0:
                service.handleSingleMatchKey(condition, str);
                break;
            default:
                service.handleWorldCupWidgetKey(condition, str);
                break;
        }
    }
}
