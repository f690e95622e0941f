package com.belriro.sport.service;

import com.belriro.sport.data.WorldCupWidgetDataManager;
import com.belriro.sport.debug.Log;

// kind selects which task is run with the payload
public final class UpdateTaskRunner implements Runnable {
    private final Object payload;
    private final int kind;

    public UpdateTaskRunner(Object obj, int mode) {
        kind = mode;
        payload = obj;
    }

    /**
     * kind 0 passes the payload untyped to receiveOddsData. Any other kind needs a
     * SubscribeMenuListener payload.
     */
    public final void run() {
        switch (kind) {
            case 0:
                WorldCupWidgetDataManager.getInstance().receiveOddsData(payload);
                break;
            default:
                // A wrong payload type throws ClassCastException, which is swallowed, so the task
                // does nothing.
                try {
                    SubscribeService subscribeService = ((SubscribeMenuListener)payload).subscribeService;
                    if (((SubscribeMenuListener)payload).subscribeService.mIsALive) {
                        Log.i(SubscribeService.TAG, "checkPreSubscribe after 10s.");
                        subscribeService.checkPreSubscribe();
                    }
                } catch (Exception exp) {
                    //no-op
                }
                break;
        }
    }
}
