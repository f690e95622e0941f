package com.belriro.sport.service;

import com.belriro.sport.data.WorldCupWidgetDataManager;

import org.json.JSONArray;

// kind selects which task is run with the payload
public final class SubscribeTaskRunner implements Runnable {
    private final Object payload;
    private final int kind;

    public SubscribeTaskRunner(Object obj, int mode) {
        kind = mode;
        payload = obj;
    }

    /**
     * The payload must match kind: JSONArray for 0, NotificationIntentService for 1,
     * SubscribeService otherwise. A mismatch throws uncaught.
     */
    public final void run() {
        switch (kind) {
            case 0:
                // Takes the same class lock as the full odds load in SubscribeWorldCupWidgetListener.
                synchronized (WorldCupWidgetDataManager.class){
                    WorldCupWidgetDataManager.getInstance().loadOddsData((JSONArray)(payload));
                }
                break;
            case 1:
                ((NotificationIntentService)(payload)).closeActivity();
                break;
            default:
                ((SubscribeService)(payload)).retrySubscribeMenu();
                break;
        }
    }
}
