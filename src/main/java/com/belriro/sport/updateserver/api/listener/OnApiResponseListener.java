/*
 * Callback pair for an API call: success passes an untyped result, failure passes the exception.
 */
package com.belriro.sport.updateserver.api.listener;

public interface OnApiResponseListener {
    void onApiResponseSuccess(Object obj);

    void onApiResponseFail(Exception exception);
}
