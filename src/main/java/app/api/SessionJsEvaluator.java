package app.api;

import android.webkit.ValueCallback;

import com.cymevia.sdk.lib.api.UserInfoManager$c;

import app.display.ParlayClickHandler;
import app.display.DiscoveryClickHandler;

/**
 * Evaluate JS for Session
 */
public final class SessionJsEvaluator implements ValueCallback {
    public final UserInfoManager$c owner;
    public final String sessionId;

    public SessionJsEvaluator(UserInfoManager$c owner, String sessionId) {
        this.owner = owner;
        this.sessionId = sessionId;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String result = (String) value;
        // The unquoted result is handed to JsResultCallback as its key, along with this session
        // id, once the CFS script returns.
        result = result.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
        this.owner.this$0.mFakeWebView.evaluateJavascript(
                ParlayClickHandler.appendTwo(DiscoveryClickHandler.newStringBuilder("javascript:CFS('"), this.owner.val$b, "');"),
                new JsResultCallback(this, result)
        );
    }
}
