/*
 * Fetches the dictionary from the ExtraInfo endpoint through the shared ApiClient. It uses one
 * lazily created instance, whose context comes from the first getInstance call.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.api.ApiClient;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;
import com.cymevia.sdk.lib.api.model.BaseRequest;

public class ExtraInfoManager {

    public Context mContext;
    public String TAG = "ExtraInfoManager";

    public static ExtraInfoManager sExtraInfoManager;
    public ExtraInfoManager(Context context) {
        mContext = context;
    }

    public static synchronized ExtraInfoManager getInstance(Context context) {
        if (sExtraInfoManager == null) {
            sExtraInfoManager = new ExtraInfoManager(context);
        }
        return sExtraInfoManager;
    }

    public void GetDictionary(String lang, OnApiResponseListener listener) {
        BaseRequest request = new BaseRequest();
        // The caller's lang is the only input. The body is a BaseRequest with no fields set.
        ApiClient.getInstance(this.mContext).httpPostWithTokenCheck2("{USDOMAIN}/{APIVERSION}/ExtraInfo/GetDictionary", lang, request.toString(), listener);
    }
}
