/*
 * Listens to the menu subscription of the odds store. The first full answer sets the service's
 * menuSubscribeStatus to 2 and cancels the pending mRunnableCheckSubscribeMenu on
 * regularCheckHandler. On the main thread it then replaces the menu with the "store" array and
 * calls preSubscribeAllLive. Updates are ignored until the status is 2. After that, each update's
 * "attrs" object goes to DataManager.handleMenuData, and a checkPreSubscribe is scheduled ten
 * seconds later, run only if the service's mIsALive is still set.
 */
package com.belriro.sport.service;

import android.os.Handler;
import android.os.Looper;

import com.cymevia.sdk.lib.oddsstore.constant.PushNodeDataType;
import com.cymevia.sdk.lib.oddsstore.constant.PushNodeOpType;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;
import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class SubscribeMenuListener implements OLOddsStoreListener {
    final long startTime;
    final SubscribeService subscribeService;

    SubscribeMenuListener(SubscribeService subscribeService, long currentTime) {
        this.subscribeService = subscribeService;
        this.startTime = currentTime;
    }

    public void onReceivedSuccess(PushNodeDataType type, Object obj) {
        // The status is set before the JSON check, so even an answer that is not a JSONObject, or
        // that lacks "store", lets later updates through.
        this.subscribeService.menuSubscribeStatus = 2;
        double time_offset = ((double) (System.currentTimeMillis() - this.startTime)) / 1000.0;
        Log.i(SubscribeService.TAG, "subscribeMenu <= " + this.startTime + " (" + time_offset + ") =" + obj.toString());

        Log.i(SubscribeService.TAG, "subscribeMenu onReceivedSuccess: " + obj.toString());
        if (obj instanceof JSONObject) {
            try {
                final JSONArray data = (((JSONObject) obj).getJSONArray("store"));
                // The pending check is removed only after "store" has been read; if getJSONArray
                // throws, it stays scheduled.
                this.subscribeService.regularCheckHandler.removeCallbacks(this.subscribeService.mRunnableCheckSubscribeMenu);
                (new Handler(Looper.getMainLooper())).post(new Runnable() {
                    public void run() {
                        DataManager.getInstance().resetMenu(data);
                        // Runs after resetMenu in the same posted task, so pre-subscribing works
                        // on the new menu.
                        subscribeService.preSubscribeAllLive();
                    }
                });
            } catch (Exception exp) {
                //no-op
            }
        }
    }


    public void onReceivedUpdate(PushNodeOpType op, PushNodeDataType type, Object store) {
        Log.i(SubscribeService.TAG, "subscribeMenu onReceivedUpdate: " + store.toString());

        if (this.subscribeService.menuSubscribeStatus != 2) {
            //Updates are handled only after onReceivedSuccess has set the status to 2
        } else if (store instanceof JSONObject) {
            try {
                JSONObject attrs = ((JSONObject) store).getJSONObject("attrs");
                DataManager.getInstance().handleMenuData(attrs);
                // Each update posts its own delayed check, so several updates within ten seconds
                // lead to several checkPreSubscribe calls.
                this.subscribeService.regularCheckHandler.postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if(subscribeService.mIsALive) {
                                Log.i(SubscribeService.TAG, "checkPreSubscribe after 10s.");
                                subscribeService.checkPreSubscribe();
                            }
                        } catch (Exception exp) {
                            //no-op
                        }
                    }
                }, 10000);
            } catch (Exception exp) {
                //no-op
            }
        }
    }

}
