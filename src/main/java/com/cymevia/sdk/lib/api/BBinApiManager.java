/*
 * Sends account calls to the BBInLiveCasino endpoints through the shared ApiClient, using one
 * lazily created instance. Each call builds a request object, turns it into a string with toString
 * and posts it with httpPostWithTokenCheck2, passing null as the language. The reply goes to the
 * caller's listener.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BBinLiveCasinoTransferInRequest;
import com.cymevia.sdk.lib.api.model.BaseRequest;

public class BBinApiManager {

    public Context mContext;
    public String TAG = "BBinApiManager";

    /**
     * Holds the single shared instance. It stays null until the first getInstance call.
     */
    public static BBinApiManager sBBinApiManager;
    public BBinApiManager(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so two threads cannot both see null and build two instances. The context from
     * the first call is kept, and contexts passed in later calls are ignored.
     */
    public static synchronized BBinApiManager getInstance(Context context) {
        if (sBBinApiManager == null) {
            sBBinApiManager = new BBinApiManager(context);
        }
        return sBBinApiManager;
    }

    public void CheckDailyUmFlag(OnApiResponseListener listener) {
        // No fields are set on the base request, so the body is whatever BaseRequest.toString
        // yields by default.
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/BBInLiveCasino/CheckDailyUmFlag", null, request.toString(), listener);
    }

    public void CheckLogoutFlag(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/BBInLiveCasino/CheckLogoutFlag", null, request.toString(), listener);
    }

    public void CheckUsrBalance(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/BBInLiveCasino/CheckUsrBalance", null, request.toString(), listener);
    }

    public void Logout(OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/BBInLiveCasino/Logout", null, request.toString(), listener);
    }

    public void TransferIn(long Amount, OnApiResponseListener listener) {
        // Only the amount is set. It is passed through as given, with no check for zero or
        // negative values.
        BBinLiveCasinoTransferInRequest request = new BBinLiveCasinoTransferInRequest();
        request.setAmount(Amount);
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/BBInLiveCasino/TransferIn", null, request.toString(), listener);
    }
}
