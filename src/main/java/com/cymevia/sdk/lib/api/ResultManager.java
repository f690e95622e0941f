/*
 * Sends one Result endpoint request through the shared ApiClient. It uses the same singleton
 * pattern as the other managers and keeps the first Context it receives.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.GetSoccaratScoresCardRequest;

public class ResultManager {
    public static ResultManager sResultManager;
    public Context mContext;
    public String TAG = "ResultManager";

    public ResultManager(Context context) {
        this.mContext = context;
    }

    /**
     * Both locks use ResultManager.class, so only one instance is ever created; later context
     * arguments are ignored.
     */
    public static synchronized ResultManager getInstance(Context context) {
        synchronized (ResultManager.class) {
            if (sResultManager == null) {
                sResultManager = new ResultManager(context);
            }
        }
        return sResultManager;
    }

    /**
     * League, home and away IDs go into the body, while the token is passed to the client
     * separately; the reply reaches the caller only through the listener.
     */
    public void GetSoccaratScoresCard(int leagueId, int homeId, int awayId, String token, OnApiResponseListener apiResponseListener) {
        final GetSoccaratScoresCardRequest dataRequest = new GetSoccaratScoresCardRequest();
        dataRequest.setLeagueId(leagueId);
        dataRequest.setHomeId(homeId);
        dataRequest.setAwayId(awayId);

        ApiClient.getInstance(mContext)
                .httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/Result/GetSoccaratScoresCard", token, dataRequest.toString(), apiResponseListener);
    }
}
