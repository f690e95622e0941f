package app.api;

import android.util.Log;
import android.webkit.ValueCallback;

import com.cymevia.sdk.lib.api.AuthManager$d;

/**
 * Callback for EncodePassword
 */
public final class EncodePasswordCallback implements ValueCallback<String> {

    public final AuthManager$d request;

    public EncodePasswordCallback(AuthManager$d request) {
        this.request = request;
    }

    @Override
    public final void onReceiveValue(String value) {
        String result = value;
        Log.i(this.request.this$0.TAG, "onReceiveValue()... EncodePassword received");
        // The value arrives as a JSON string literal. This strips the outer quotes and unescapes
        // \" only; other escapes stay as they are.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        this.request.val$b.onGetEncodePasswordSuccess(result);
    }
}
