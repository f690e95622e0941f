package app.api;

import android.webkit.ValueCallback;

import com.cymevia.sdk.lib.api.UserInfoManager$a;

/**
 * Callback for JS
 */
public final class JsResultCallback implements ValueCallback {
    public final SessionJsEvaluator parent;
    public final String key;

    public JsResultCallback(SessionJsEvaluator parent, String key) {
        this.parent = parent;
        this.key = key;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        // Strips the JSON string literal's outer quotes and unescapes \" only. A null value throws
        // here.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        ((UserInfoManager$a) parent.owner.val$c).a(parent.sessionId, key, result);
    }
}
