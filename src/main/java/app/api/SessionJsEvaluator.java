/*
 * Handles the first script result for a session: strips its JSON quoting, then runs a second
 * script built from owner.argument. That second result goes to JsResultCallback, which receives
 * the stripped first result as its key and reports both under this session id.
 */
package app.api;

import android.webkit.ValueCallback;

import com.cymevia.sdk.lib.api.UserInfoManager;

import app.display.ParlayClickHandler;
import app.display.DiscoveryClickHandler;

/**
 * Evaluate JS for Session
 */
public final class SessionJsEvaluator implements ValueCallback {
    public final UserInfoManager.SessionScriptRequest owner;
    public final String sessionId;

    public SessionJsEvaluator(UserInfoManager.SessionScriptRequest owner, String sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        // Removes one outer quote at each end and unescapes \" so the value can serve as a plain
        // key.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        this.owner.webView.evaluateJavascript(
                ParlayClickHandler.appendTwo(DiscoveryClickHandler.newStringBuilder("javascript:CFS('"), this.owner.argument, "');"),
                new JsResultCallback(this, result)
        );
    }
}
