package standin;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Stand-in (test scope) for the GV page, file:///android_asset/gv/gv.html: the match visualisation
 * (a renderer, outside code) that OLGVManager loads into a screen's WebView and drives with
 * evaluateJavascript. Robolectric takes one shadow per class, so it extends the odds-store page's
 * shadow of android.webkit.WebView, is registered after it in
 * src/test/resources/robolectric.properties, and leaves every other URL to it.
 *
 * It draws nothing and keeps what it was given: the key of the page's query, then of gvSetKey(key),
 * and the match of gvStart(matchId, home, away, gameClass, lang) until gvEnd(). Loaded (with the
 * client's page-finished callbacks), it tells the "olgv_js" bridge onReady(width, height): the
 * query's width and the height its view's frame has at that width; gvResize(width) answers
 * onResize(width, height) in the same shape. Bridge calls are posted to the main looper, as a
 * WebView does.
 */
@Implements(WebView.class)
public class ShadowGvWebView extends ShadowOddsStoreWebView {

    public static final String GV_PAGE = "file:///android_asset/gv/gv.html";

    /** The GV key: the query's, then gvSetKey's. */
    public String key;
    /** The last gvStart's arguments (matchId, home, away, gameClass, lang); playing until gvEnd. */
    public List<String> started;
    public boolean playing;

    private boolean loaded;
    private double heightPerWidth;
    private Handler main;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        loaded = url.startsWith(GV_PAGE);
        if (!loaded) {
            super.loadUrl(url);
            return;
        }
        Uri query = Uri.parse(url);
        double width = Double.parseDouble(query.getQueryParameter("width"));
        key = query.getQueryParameter("key");
        started = null;
        playing = false;
        // The page fills its view's frame (Robolectric measures no WebView).
        View frame = (View) realView.getParent();
        heightPerWidth = (double) frame.getHeight() / frame.getWidth();
        main = new Handler(Looper.getMainLooper());
        performSuccessfulPageLoadClientCallbacks();
        super.loadUrl(url);
        performNoPageLoadClientCallbacks();
        main.post(() -> bridge("onReady", width));
    }

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        super.evaluateJavascript(script, callback);
        if (!loaded) {
            return;
        }
        String call = script.trim().replaceFirst("^javascript:", "");
        int open = call.indexOf('('), close = call.lastIndexOf(')');
        String name = call.substring(0, open).trim();
        List<String> a = arguments(call.substring(open + 1, close));
        main.post(() -> {
            switch (name) {
                case "gvSetKey":
                    key = a.get(0);
                    break;
                case "gvStart":
                    started = a;
                    playing = true;
                    break;
                case "gvEnd":
                    playing = false;
                    break;
                case "gvResize":
                    bridge("onResize", Double.parseDouble(a.get(0)));
                    break;
                default:
                    break;
            }
        });
    }

    @Implementation
    @Override
    protected void destroy() {
        loaded = false;
        super.destroy();
    }

    /** olgv_js.method(width, height) at the page's shape, while the page is loaded. */
    private void bridge(String method, double width) {
        Object js = getJavascriptInterface("olgv_js");
        if (js == null || !loaded) {
            return;
        }
        try {
            Method m = js.getClass().getMethod(method, double.class, double.class);
            m.setAccessible(true);
            m.invoke(js, width, width * heightPerWidth);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("olgv_js." + method, e);
        }
    }
}
