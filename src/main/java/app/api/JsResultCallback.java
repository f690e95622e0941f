/*
 * Receives the result of a session script in a WebView, strips its JSON quoting and reports it
 * with the session id and key to the owning request's listener.
 */
package app.api;

import android.webkit.ValueCallback;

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
        // Strips one quote at each end and unescapes \" only; other escapes are left as they are.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        parent.owner.listener.onSessionScriptResult(parent.sessionId, key, result);
    }
}
