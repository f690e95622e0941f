/*
 * Runs as the OkHttp callback for a menu-cache request. It logs the seconds since the start time
 * it was given, takes the "data" array from the JSON body and hands it to DataManager.resetMenu on
 * the main thread. Failures are only logged, as are bodies that don't parse or lack "data", so the
 * menu stays as it was.
 */
package com.belriro.sport.service;

import android.os.Handler;
import android.os.Looper;

import com.belriro.sport.data.DataManager;
import com.belriro.sport.debug.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class SubscribeMenuCacheCallback implements Callback {

    final long startTime;
    final SubscribeService subscribeService;

    SubscribeMenuCacheCallback(SubscribeService subscribeService, long currentTime) {
        this.subscribeService = subscribeService;
        this.startTime = currentTime;
    }

    public void onFailure(Call call_, IOException exp) {
        Log.e(SubscribeService.TAG, "onFailure:" + exp.getMessage());
    }

    public void onResponse(Call call_, Response response) {
        // Elapsed seconds with fractions: a start 1500 ms earlier logs 1.5.
        double time_offset = ((double) (System.currentTimeMillis() - this.startTime)) / 1000.0;
        Log.i(SubscribeService.TAG, "getMenuCache response (" + time_offset + ")");
        try {
            String json_str = response.body().string();
            // The body is parsed here on the OkHttp thread; only resetMenu is posted to the main
            // looper.
            final JSONArray data = (new JSONObject(json_str)).getJSONArray("data");
            (new Handler(Looper.getMainLooper())).post(new Runnable() {
                public void run() {
                    DataManager.getInstance().resetMenu(data);
                }
            });
        } catch (Exception exp) {
            Log.d(SubscribeService.TAG, exp.toString());
            return;
        }
    }

}
