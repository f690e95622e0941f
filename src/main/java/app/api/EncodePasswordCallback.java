/*
 * Receives the result of an EncodePassword script from a WebView, strips its JSON quoting and
 * passes it to the request's listener.
 */
package app.api;

import android.util.Log;
import android.webkit.ValueCallback;

import com.cymevia.sdk.lib.api.AuthManager;

/**
 * Callback for EncodePassword
 */
public final class EncodePasswordCallback implements ValueCallback<String> {

    public final AuthManager.EncodePasswordRequest request;

    public EncodePasswordCallback(AuthManager.EncodePasswordRequest request) {
        this.request = request;
    }

    @Override
    public final void onReceiveValue(String value) {
        String result = value;
        Log.i(this.request.manager.TAG, "onReceiveValue()... EncodePassword received");
        // Removes one outer quote at each end and unescapes \" only, so "\"ab\\\"c\"" becomes
        // ab"c; a null value throws.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        this.request.listener.onGetEncodePasswordSuccess(result);
    }
}
