/*
 * Sits between a post and the caller's callback: it logs the duration and response, and when the
 * server returns ErrorCode 21702 it runs ExchangeToken and hands the resend to
 * TokenExchangeListener. Any other response is forwarded unchanged, and failures pass straight
 * through.
 */
package app.api;

import android.util.Log;

import com.cymevia.sdk.lib.api.AuthManager;
import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;

import java.net.SocketTimeoutException;

import org.json.JSONObject;

/**
 * PostResultListener: wraps a post callback and runs ExchangeToken when the token is rejected
 */
public final class PostResultListener implements OnApiResponseListener {
    public final ApiClient client;
    public final long startTime;
    public final String path;
    public final String url;
    public final String language;
    public final String jsonBody;
    public final OnApiResponseListener callback;

    public PostResultListener(ApiClient outer, long startTime, String path, String url, String language, String jsonBody, OnApiResponseListener callback) {
        this.client = outer;
        this.startTime = startTime;
        this.path = path;
        this.url = url;
        this.language = language;
        this.jsonBody = jsonBody;
        this.callback = callback;
    }

    @Override
    public final void onApiResponseSuccess(Object result) {
        try {
            long endTime = System.currentTimeMillis();
            // Elapsed seconds with a fraction, so 1500 ms logs as 1.5.
            double time = (double) ((endTime - this.startTime) / 1000.0);
            Log.i(this.client.tag, "httpPost() <= " + this.path + "(" + time + ")");
            JSONObject responseJSON = new JSONObject((String) result);
            Log.i(this.client.tag, "httpPost() <= " + responseJSON);

            if (responseJSON.has("ErrorCode")) {
                // 若Error Code = 21702, ExchangeToken
                int iErrorCode = responseJSON.getInt("ErrorCode");
                // Skipping urls that contain "exchangetoken", in any case, keeps a rejected
                // exchange request from starting another exchange.
                if (iErrorCode == 21702 && !this.url.toLowerCase().contains("exchangetoken")) {
                    Log.i(this.client.tag, "httpPost() Error 21702 , try ExchangeToken");
                    AuthManager.getInstance(this.client.context).ExchangeToken(new TokenExchangeListener(this));
                } else {
                    this.callback.onApiResponseSuccess(result);
                }
            } else {
                this.callback.onApiResponseSuccess(result);
            }
        } catch (Exception e) {
            // Text that is not JSON, a non-integer ErrorCode, or an exception thrown by the
            // caller's own success handler all end here as a SocketTimeoutException.
            this.callback.onApiResponseFail(new SocketTimeoutException());
        }
    }

    @Override
    public final void onApiResponseFail(Exception error) {
        this.callback.onApiResponseFail(error);
    }
}
