package com.cymevia.sdk.lib.gv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cymevia.sdk.lib.gv.listener.OLGVListener;

import org.json.JSONObject;

/**
 * Runs the GV (match visualisation) page in the WebView a screen gives it. The page is the bundled
 * asset gv/gv.html; it takes its width and key from the query, reports through the "olgv_js"
 * bridge and is driven by script calls. The screen's own WebViewClient stays. One WebView at a
 * time: initOLGV replaces the previous one.
 */
public class OLGVManager {
    public static OLGVManager sOLGVManager;
    public Context mContext;
    public String TAG = "OLGVManager";

    public WebView mWebView;
    public OLGVListener mListener;

    public OLGVManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The first call's application context is kept; later arguments are ignored.
     */
    public static synchronized OLGVManager getInstance(Context context) {
        if (sOLGVManager == null) {
            sOLGVManager = new OLGVManager(context);
        }
        return sOLGVManager;
    }

    /**
     * Loads the page into webView with ?width=&key=. The listener hears onReady once the page can
     * play.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initOLGV(WebView webView, double width, String key, final OLGVListener listener) {
        mWebView = webView;
        mListener = listener;
        webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mWebView == null || mWebView == v) {
                    mWebView = (WebView) v;
                    mListener = listener;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (mWebView == v) {
                    mWebView = null;
                    mListener = null;
                }
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void onReady(double readyWidth, double readyHeight) {
                if (mListener != null) {
                    mListener.onReady(readyWidth, readyHeight);
                }
            }

            @JavascriptInterface
            public void onResize(double newWidth, double newHeight) {
                if (mListener != null) {
                    mListener.onResize(newWidth, newHeight);
                }
            }
        }, "olgv_js");
        webView.loadUrl("file:///android_asset/gv/gv.html?width=" + width + "&key=" + Uri.encode(key == null ? "" : key));
    }

    /**
     * Starts the visualisation of one match.
     */
    public void gvStart(String matchId, String home, String away, String gameClass, String lang) {
        evaluate("javascript:gvStart(" + JSONObject.quote(matchId) + "," + JSONObject.quote(home) + ","
                + JSONObject.quote(away) + "," + JSONObject.quote(gameClass) + "," + JSONObject.quote(lang) + ");");
    }

    public void gvEnd() {
        evaluate("javascript:gvEnd();");
    }

    /**
     * width in dp.
     */
    public void gvResize(double width) {
        evaluate("javascript:gvResize(" + width + ");");
    }

    /**
     * The GV key from the "gv" odds-store channel.
     */
    public void gvSetKey(String key) {
        evaluate("javascript:gvSetKey(" + JSONObject.quote(key) + ");");
    }

    /**
     * Does nothing before initOLGV.
     */
    private void evaluate(String script) {
        if (mWebView == null) {
            Log.d(TAG, "no GV page, skip " + script);
            return;
        }
        mWebView.evaluateJavascript(script, null);
    }
}
