/*
 * Sends like counters and PNR log entries to the Like endpoints through the shared ApiClient,
 * using one lazily created instance. Each method fills one request object, posts its toString form
 * with httpPostWithTokenCheck2 and a null language, and passes the reply to the listener.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.DecrementRequest;
import com.cymevia.sdk.lib.api.model.IncrementRequest;
import com.cymevia.sdk.lib.api.model.TwoCounterRequest;
import com.cymevia.sdk.lib.api.model.WritePNRLog2Request;
import com.cymevia.sdk.lib.api.model.WritePNRLogRequest;

public class LikeManager {

    public Context mContext;
    public String TAG = "LikeManager";

    public static LikeManager sLikeManager;
    public LikeManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized lazy creation. The first context passed in is the one that is kept.
     */
    public static synchronized LikeManager getInstance(Context context) {
        if (sLikeManager == null) {
            sLikeManager = new LikeManager(context);
        }
        return sLikeManager;
    }

    /**
     * Decrement, Increment and TwoCounter take the same id and action pair and differ only in
     * their request class and endpoint path.
     */
    public void Decrement(String id, int action, OnApiResponseListener listener) {
        DecrementRequest request = new DecrementRequest();
        request.setId(id);
        request.setAction(action);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Like/Decrement", null, request.toString(), listener);
    }

    public void Increment(String id, int action, OnApiResponseListener listener) {
        IncrementRequest request = new IncrementRequest();
        request.setId(id);
        request.setAction(action);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Like/Increment", null, request.toString(), listener);
    }

    public void TwoCounter(String id, int action, OnApiResponseListener listener) {
        TwoCounterRequest request = new TwoCounterRequest();
        request.setId(id);
        request.setAction(action);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Like/TwoCounter", null, request.toString(), listener);
    }

    /**
     * The argument order here is eventtype, then matchid, then sportid.
     */
    public void WritePNRLog(int eventtype, int matchid, int sportid, OnApiResponseListener listener) {
        WritePNRLogRequest request = new WritePNRLogRequest();
        request.setEventType(eventtype);
        request.setMatchId(matchid);
        request.setSportId(sportid);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Like/WritePNRLog", null, request.toString(), listener);
    }

    /**
     * The argument order differs from WritePNRLog: matchid comes first and eventType last. Callers
     * switching between the two methods must reorder their arguments, or the values will land in
     * the wrong fields.
     */
    public void WritePNRLog2(int matchid, int sportid, int eventType, OnApiResponseListener listener) {
        WritePNRLog2Request request = new WritePNRLog2Request();
        request.setMatchId(matchid);
        request.setSportId(sportid);
        request.setEventType(eventType);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Like/WritePNRLog2", null, request.toString(), listener);
    }
}
