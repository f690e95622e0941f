package com.belriro.sport.service;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

import org.json.JSONObject;

// kind selects which SubscribeService callback receives the condition and uid
public final class JsonUidRouter implements OLOddsStoreUidListener {
    private final SubscribeService service;
    private final JSONObject condition;
    private final int kind;

    public JsonUidRouter(SubscribeService svc, JSONObject cond, int mode) {
        kind = mode;
        service = svc;
        condition = cond;
    }

    /**
     * The condition given at construction is passed on every callback. kind 0 goes to
     * handleOddsKey and any other value to handlePinGoalSingleMatchKey.
     */
    public final void onReceivedUid(String str) {
        switch (kind) {
            case 0:
                service.handleOddsKey(condition, str);
                break;
            default:
                service.handlePinGoalSingleMatchKey(condition, str);
                break;
        }
    }
}
