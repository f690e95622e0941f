package com.cymevia.sdk.lib.api.listener;

/**
 * Receives the outcome of one API call: the raw reply text on success, or the exception that ended
 * the call.
 */
public interface OnApiResponseListener {
    void onApiResponseSuccess(Object result);

    void onApiResponseFail(Exception error);
}
