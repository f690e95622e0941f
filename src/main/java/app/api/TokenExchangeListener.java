/*
 * Continues a post that PostResultListener stopped on error 21702: after a successful
 * ExchangeToken it sends the same request again with the new token, and on failure it passes the
 * error to the original caller.
 */
package app.api;

import android.util.Log;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;

import com.cymevia.sdk.lib.settings.AppSettings;

/**
 * TokenExchangeListener: sends the post again once ExchangeToken has finished
 */
public final class TokenExchangeListener implements OnApiResponseListener {
    public final PostResultListener outer;
    @Override
    public final void onApiResponseFail(Exception error) {
        Log.i(this.outer.client.tag, "ExchangeToken()... ENABLE_USE_ACCESS_TOKEN ExchangeToken fail");
        this.outer.callback.onApiResponseFail(error);
    }

    @Override
    public final void onApiResponseSuccess(Object result) {
        Log.i(this.outer.client.tag, "ExchangeToken()... ExchangeToken success");
        // The resend goes to doHttpPost2 with the caller's callback directly, so a second 21702
        // reaches the caller instead of starting another exchange; the body is already re-encoded,
        // so httpPost2 is not used.
        this.outer.client.doHttpPost2(this.outer.url, AppSettings.getInstance().getAccessToken(this.outer.client.context), this.outer.language, this.outer.jsonBody, this.outer.callback);
    }

    public TokenExchangeListener(PostResultListener outer) {
        this.outer = outer;
    }
}
