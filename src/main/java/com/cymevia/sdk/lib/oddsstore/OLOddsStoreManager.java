/*
 * Runs a hidden WebView that hosts a JavaScript odds store and drives it from Java by evaluating
 * global functions in the loaded page. initOddsStore creates the WebView once and loads either the
 * bundled HTML or a rewritten copy in a temp folder. Once the page has finished loading,
 * doInitOddsStore sends the push URL, access token, user id, language and account JSON to
 * initM2PUSH. subscribe parks each condition in mConditionsCache under a random UUID until the
 * page reports a uid, then moves it into mConditions under that uid. mPageLoaded,
 * mAccountJSONObject and mFakeWebView are shared by all methods; calls that reach the page before
 * initOddsStore has created mFakeWebView end in their catch blocks.
 */
package com.cymevia.sdk.lib.oddsstore;

import app.display.AppHelpers;
import app.display.OddsUidListener;

import com.cymevia.sdk.lib.config.ApiConfig;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreCashoutPriceListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreInitListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreJSCallbackUidListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStorePayoutListener;
import com.cymevia.sdk.lib.oddsstore.listener.OLOddsStoreUidListener;

import com.cymevia.sdk.lib.web.BaseWebViewClient;
import com.cymevia.sdk.lib.web.OddsStoreWebChromeClient;
import com.cymevia.sdk.lib.jsbridge.OddsStoreJsInterface;
import com.cymevia.sdk.lib.settings.AppSettings;
import com.cymevia.sdk.lib.model.OddsStoreCondition;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class OLOddsStoreManager {

    /**
     * Log tag shared by every method and by the anonymous callbacks below.
     */
    public String TAG = OLOddsStoreManager.class.getSimpleName();

    public Context mContext;
    /**
     * The one hidden WebView per manager. initWebView creates it, close destroys it and sets it
     * back to null, and null means initOddsStore has not run yet.
     */
    public WebView mFakeWebView = null;
    /**
     * Replaced only by a non-null, non-empty lang in initWebView, so callers can pass null to keep
     * the current language.
     */
    public String mLang = "en";
    /**
     * Sent to initM2PUSH as a JSON string. The setters below change this object in place, so a
     * later re-init sends the new values. doInitOddsStore refuses to run until it holds the key
     * "OType".
     */
    public JSONObject mAccountJSONObject = new JSONObject();
    /**
     * Active subscriptions keyed by the uid the page returns. The same map instance is also passed
     * to the JS interface.
     */
    public Map<String, OddsStoreCondition> mConditions = new ConcurrentHashMap<>();
    /**
     * Subscriptions waiting for a uid, keyed by the UUID made in subscribe. An entry leaves this
     * map when it is promoted to mConditions or when the subscribe call fails.
     */
    public Map<String, OddsStoreCondition> mConditionsCache = new ConcurrentHashMap<>();
    /**
     * Set to true in onPageFinished and read under the manager lock in doInitOddsStore. Nothing in
     * this class sets it back to false.
     */
    public boolean mPageLoaded = false;
    /**
     * Holds a listener weakly when init is requested before the page has loaded, so the later
     * doInitOddsStore from onPageFinished can notify it without keeping it alive.
     */
    public WeakReference<OLOddsStoreInitListener> mOLOddsStoreInitListener = null;

    /**
     * Page-side uid report that races with the ValueCallback in subscribe. Whichever path promotes
     * the pending condition first also fires its uidListener. The other path then finds the uid
     * already in mConditions and does nothing, so the listener fires once.
     */
    public OLOddsStoreJSCallbackUidListener mJSCallbackUidListener = new OLOddsStoreJSCallbackUidListener() {
        @Override
        public void onReceivedUid(String uid, String uuid) {
            OddsStoreCondition oddsStoreCondition = mConditions.get(uid);

            // An uid that is already registered, or a uuid with no pending entry, is ignored here.
            if (null == oddsStoreCondition) {
                oddsStoreCondition = mConditionsCache.get(uuid);
                if (null != oddsStoreCondition) {
                    mConditionsCache.remove(uuid);
                    mConditions.put(uid, oddsStoreCondition);

                    OLOddsStoreUidListener uidCallback = oddsStoreCondition.uidListener;
                    if (null != uidCallback) {
                        uidCallback.onReceivedUid(uid);
                    }
                    Log.d(TAG, "OddsStore add to mConditions uid:" + uid);
                }
            }
        }
    };

    /**
     * Reset to null by close, so the next getInstance builds a new manager with fresh maps and
     * mPageLoaded false.
     */
    public static OLOddsStoreManager sOLOddsStoreManager = null;

    /**
     * Created lazily under the class lock. Only the context from the first call is kept; contexts
     * passed to later calls are ignored until close clears the instance.
     */
    public static synchronized OLOddsStoreManager getInstance(Context context) {
        if (null == sOLOddsStoreManager) {
            sOLOddsStoreManager = new OLOddsStoreManager(context);
        }
        return sOLOddsStoreManager;
    }

    public OLOddsStoreManager(Context context) {
        mContext = context;
    }

    /**
     * Runs once per WebView, from initWebView. It enables JavaScript, exposes the bridge, installs
     * the clients and starts loading the page. The actual init happens later, in onPageFinished.
     */
    private void initWebViewSettings(final WebView webView, final OLOddsStoreInitListener listener) {
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach Java through the name "oddsstore_js". Passing mConditions and
        // mJSCallbackUidListener makes uids reported by the page land in this manager's maps.
        webView.addJavascriptInterface(new OddsStoreJsInterface(mContext, mConditions, listener, mJSCallbackUidListener),
                "oddsstore_js");

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        OddsUidListener.configureZoom(webView.getSettings(), WebSettings.ZoomDensity.MEDIUM, webView, true, true)
                .setSaveFormData(false);

        // File and content access stay on so local pages can load, while file URLs are blocked
        // from reading other files or other origins.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);

        // 是否開啟 WebView debug
        if (mContext.getSharedPreferences("common.sharepreference.id", Context.MODE_PRIVATE)
                .getBoolean("KEY_APP_WEB_VIEW_DEBUG", false)) {
            Log.i(TAG, "OddsStore setWebContentsDebuggingEnabled");
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigation itself.
                return false;
            }

            @Override
            public void onReceivedHttpError(
                    WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.d(TAG, "OddsStore onReceivedHttpError:" + errorResponse.getStatusCode());
            }

            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "OddsStore onReceivedError()");
                Log.d(TAG, "OddsStore request.getUrl(): " + request.getUrl());
                Log.d(TAG, "OddsStore WebResourceError:" + error.getErrorCode() + " " + error.getDescription());
                // On any resource error, all loading on this view stops.
                view.stopLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The listener captured here is the one given when the WebView was created. A
                // listener given to a later init before the page finished is reached through
                // mOLOddsStoreInitListener instead.
                super.onPageFinished(view, url);
                Log.d(TAG, "OddsStore onPageFinished()... url:" + url);

                synchronized (this) {
                    mPageLoaded = true;
                }

                // 瀏覽器載入完成
                doInitOddsStore(view, listener);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any TLS certificate error cancels that load.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                Log.d(TAG, "OddsStore shouldInterceptRequest()");
                return super.shouldInterceptRequest(view, request);
            }

        });

        webView.setWebChromeClient(new OddsStoreWebChromeClient());

        // The page comes from an external-JS config held as a JSON string in preferences, or from
        // the bundled asset when no config is set.
        String url;
        // 使用外部提供 js 檔案
        AppSettings appSettings = AppSettings.getInstance();
        JSONObject externalJs = null;
        try {
            String externalJsString = mContext.getSharedPreferences("common.sharepreference.id", Context.MODE_PRIVATE)
                    .getString("KEY_LIB_REF_EXTERNAL_JS", "");
            // If the config is empty or fails to parse, externalJs stays null and the internal
            // page is used.
            if (!TextUtils.isEmpty(externalJsString)) {
                externalJs = new JSONObject(externalJsString);
            }
        } catch (Exception e) {
            AppHelpers.logDebugSystem("Exception: ", e, appSettings.TAG);
        }
        if (null != externalJs) {
            Log.d(TAG, "Use external js");
            // The external path clears the WebView cache and the internal temp folder, copies the
            // bundled scripts into temp/js, and then writes the rewritten HTML into temp. If the
            // HTML cannot be built, getOddsStoreHtml returns about:blank and that page is loaded.
            webView.clearCache(true);
            clearTempFolder(mContext, false);
            // Copy js from Assets folder to local temp
            copyAllJsFromAssetsToLocal();

            // 替換 html 內 js url,version，存到本機
            url = getOddsStoreHtml("oddsstore/oddsstore_ref.html", externalJs);
        } else {
            Log.d(TAG, "Use internal js");
            // 使用 app 內建 js 檔案
            final String kUrlLocalOddsStoreHtml = "file:///android_asset/oddsstore/oddsstore.html";
            url = kUrlLocalOddsStoreHtml;
            Log.d(TAG, "loadUrl:"+kUrlLocalOddsStoreHtml);
        }

        // Loading is asynchronous. doInitOddsStore runs later, from onPageFinished.
        webView.loadUrl(url);
    }

    /**
     * Stores only the non-empty arguments. The first call builds the WebView and waits for page
     * load; later calls reuse the view and init right away, which still goes through the
     * mPageLoaded gate.
     */
    private void initWebView(String lang, JSONObject accountJSONObject, final OLOddsStoreInitListener listener) {
        Log.i(TAG, "OddsStore initWebView account = " + (null == accountJSONObject ? "" : accountJSONObject.toString()));

        if (null != lang && false == lang.isEmpty()) {
            mLang = lang;
        }

        if (null != accountJSONObject) {
            mAccountJSONObject = accountJSONObject;
        }

        if (null == mFakeWebView) {
            Log.i(TAG, "OddsStore initWebView mFakeWebView = null");

            WebView webView = new WebView(mContext);
            mFakeWebView = webView;

            initWebViewSettings(webView, listener);
        } else {
            Log.i(TAG, "OddsStore mFakeWebView already.");
            doInitOddsStore(mFakeWebView, listener);
        }
    }

    /**
     * Runs three gates in order: the page must be loaded, the account must hold "OType", and the
     * token must be usable. Failing any gate returns without calling the page or notifying anyone,
     * except that the first gate stores the listener for later.
     */
    private void doInitOddsStore(final WebView webView, final OLOddsStoreInitListener olOddsStoreInitListener) {
        synchronized(this) {
            if (false == mPageLoaded) {
                Log.i(TAG, "OddsStore page not load, skip doInitOddsStore, olOddsStoreInitListener = " + olOddsStoreInitListener);

                if (null != olOddsStoreInitListener) {
                    // Only the most recent pending listener is kept; an earlier one is replaced.
                    mOLOddsStoreInitListener = new WeakReference<>(olOddsStoreInitListener);
                    Log.i(TAG, "OddsStore mOLOddsStoreInitListener = " + mOLOddsStoreInitListener);
                }
                return;
            }
        }

        try {
            // Without "OType" nothing is sent, and onPageFinished will not fire again. Init then
            // waits for a later call such as reInitOddsStore after setOddsType has added the key.
            if (null == mAccountJSONObject || false == mAccountJSONObject.has("OType")) {
                Log.i(TAG, "OddsStore mAccountJSONObject invalidate, skip doInitOddsStore" );
                return;
            } else {
                Log.i(TAG, "OddsStore doInitOddsStore mAccountJSONObject = " + mAccountJSONObject.toString());
            }
        } catch (Exception e) {
            Log.i(TAG, "OddsStore Exception = " + e.toString() );
        }

        // Example: pushDomain "host" with pushPort 8443 gives "host:8443". An empty domain uses
        // the fixed fallback host with the same port, and a port of 0 or less leaves the domain as
        // it is.
        String baseUrl = ApiConfig.pushDomain;
        // The stored int id is sent as a string, which is "0" when it was never set.
        String userID = String.valueOf(mContext.getSharedPreferences("common.sharepreference.id", Context.MODE_PRIVATE)
                .getInt("KEY_ON_USER_ID", 0));
        // tk is whatever getAccessToken returns. The check below decides whether init can go
        // ahead.
        String tk = AppSettings.getInstance().getAccessToken(mContext);

        // 有設定 port 時附加到 url
        if (ApiConfig.pushPort > 0) {
            if (baseUrl.isEmpty()) {
                baseUrl = String.format(Locale.US, "%s:%d", "push.example", ApiConfig.pushPort);
            } else {
                baseUrl = String.format(Locale.US, "%s:%d", baseUrl, ApiConfig.pushPort);
            }
        }

        Log.i(TAG, "OddsStore doInitOddsStore()... url:" + baseUrl
                + ", mAccountJSONObject:" + mAccountJSONObject.toString());

        // The token must be non-empty and must not be the literal text "null" in any letter case.
        if (null != tk && tk.length() > 0 && false == tk.equalsIgnoreCase("null")) {
            // JSONObject.quote turns each value into an escaped JS string literal. The account is
            // therefore passed as a JSON string, not as an object literal.
            String script = "javascript:initM2PUSH(" + JSONObject.quote(baseUrl) + ", " + JSONObject.quote(tk) + ","
                    + JSONObject.quote(userID) + ",'a',"
                    + JSONObject.quote(mLang) + "," + JSONObject.quote(mAccountJSONObject.toString()) + ");";

            webView.evaluateJavascript(script,null);
            Log.i(TAG, "OddsStore javascript:initM2PUSH");

            // 初始化 API 成功後立即拿到 callback
            if (null != olOddsStoreInitListener) {
                Log.i(TAG, "OddsStore onInitCompleted ");
                // Fires as soon as the script has been queued, because evaluateJavascript does not
                // wait for initM2PUSH to finish.
                olOddsStoreInitListener.onInitCompleted();
            } else {
                Log.i(TAG, "OddsStore olOddsStoreInitListener = null");
            }

            // The weak listener is never cleared, so every later successful init notifies it again
            // while it is still alive.
            if (null != this.mOLOddsStoreInitListener && null != this.mOLOddsStoreInitListener.get()) {
                Log.i(TAG, "OddsStore mOLOddsStoreInitListener = " + this.mOLOddsStoreInitListener);
                this.mOLOddsStoreInitListener.get().onInitCompleted();
            } else {
                Log.i(TAG, "OddsStore mOLOddsStoreInitListener = null");
            }

            // 發送通知 Id = 1
            Intent intent = new Intent("com.cymevia.sdk.OL_LIB_ACTION_NOTIFICATION");
            // Each successful init sends a local broadcast with notification_id 1.
            intent.putExtra("notification_id", 1);
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        } else {
            Log.i(TAG, "OddsStore token invalidate, skip doInitOddsStore");
        }
    }

    /**
     * Public entry point. The same call serves both first-time setup and later updates of language
     * or account.
     */
    public void initOddsStore(String lang, JSONObject accountJSONObject, final OLOddsStoreInitListener listener) {
        Log.i(TAG, "OddsStore initOddsStore accountJSONObject = "
                + (null == accountJSONObject ? "" : accountJSONObject.toString()));
        initWebView(lang, accountJSONObject, listener);
    }

    /**
     * Logs the account held before the new one replaces it, then behaves exactly like
     * initOddsStore.
     */
    public void reInitOddsStore(String lang, JSONObject accountJSONObject, final OLOddsStoreInitListener olOddsStoreInitListener) {

        Log.i(TAG, "OddsStore reInitOddsStore() account = " + mAccountJSONObject.toString()
                + " olOddsStoreInitListener = " + olOddsStoreInitListener);

        initOddsStore(lang, accountJSONObject, olOddsStoreInitListener);
    }

    /**
     * Resends initM2PUSH using the stored language and account, and only when the WebView already
     * exists.
     */
    public void reInitOddsStore() {
        Log.i(TAG, "OddsStore reInitOddsStore");
        if (null == mLang || null == mAccountJSONObject || null == mFakeWebView) {
            Log.i(TAG, "OddsStore parameter error, mLang: " + (null == mLang ? "null": mLang) + " mAccountJSONObject: " +
                    (null == mAccountJSONObject ?"null":mAccountJSONObject) + " mFakeWebView: " +
                    (null == mFakeWebView ?"null":mFakeWebView));

            return;
        }

        // Passes a null listener, so only a still-alive weak pending listener is notified.
        doInitOddsStore(mFakeWebView, null);
    }

    /**
     * Adds "OType" to the account, which lets future inits pass the account gate, and also pushes
     * the new value to the page immediately.
     */
    public void setOddsType(int oddsType) {
        try {
            if (null != mAccountJSONObject) {
                mAccountJSONObject.put("OType", oddsType);
            }

            String script = "javascript:setOddsType(" + oddsType + ");";
            mFakeWebView.evaluateJavascript(script, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the stored account. The page receives the value on the next init.
     */
    public void setUserGroup(String ugroup) {
        try {
            if (null != mAccountJSONObject && false == TextUtils.isEmpty(ugroup)) {
                mAccountJSONObject.put("Ugroup", ugroup);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike setUserGroup, this sends the new group to the page at once by re-initialising with
     * the stored state.
     */
    public void setLicenseeAutoBookieGroupId(String groupId) {
        Log.i(TAG, "setLicenseeAutoBookieGroupId()" + groupId);
        try {
            if (null != mAccountJSONObject && false == TextUtils.isEmpty(groupId)) {
                mAccountJSONObject.put("LicAutoBookieGroupId", groupId);

                // 使用新的 groupId 重新初始化
                reInitOddsStore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a pending condition and asks the page to subscribe. The uid comes back through
     * this method's ValueCallback or through the bridge, and uidListener is told once the
     * condition has moved into mConditions.
     */
    public void subscribe(final String chnl, JSONObject cond, final OLOddsStoreListener listener, final OLOddsStoreUidListener uidListener) {
        Log.i(TAG, "OddsStore subscribe()... provider:" + chnl + ", condition:"
                + (null != cond ? cond.toString() : "null"));

        final String encodedCondition;
        // Channels "menu" and "gv" send an empty condition, so cond may be null for them. Every
        // other channel Base64-encodes the condition JSON. Both encoders are used without line
        // breaks, so API 26 and later gives the same text as the NO_WRAP path on older versions.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (chnl.compareTo("menu") == 0
                    || chnl.compareTo("gv") == 0) {
                encodedCondition = "";
            } else {
                encodedCondition = java.util.Base64.getEncoder()
                        .encodeToString(cond.toString().getBytes());
            }
        } else {
            if (chnl.compareTo("menu") == 0
                    || chnl.compareTo("gv") == 0) {
                encodedCondition = "";
            } else {
                encodedCondition = android.util.Base64.encodeToString(cond.toString().getBytes(),
                        android.util.Base64.NO_WRAP);
            }
        }

        final OddsStoreCondition oddsStoreCondition = new OddsStoreCondition();
        oddsStoreCondition.provider = chnl;
        oddsStoreCondition.listener = listener;
        oddsStoreCondition.uidListener = uidListener;

        // A fresh UUID links this call to whichever uid report arrives first.
        final String uuid = UUID.randomUUID().toString();
        // 放到 mConditionsCache, 會在 @JavascriptInterface onReceivedUid(String uid, String uuid)
        // 從 mConditionsCache 移除
        mConditionsCache.put(uuid, oddsStoreCondition);

        Log.i(TAG, "OddsStore subscribe()... provider:" + chnl + ", condition:"
                + encodedCondition + ", uuid:" + uuid);

        // The fourth argument to the page's subscribe is always an empty string.
        String script = "javascript:subscribe(" + JSONObject.quote(chnl) + ", " + JSONObject.quote(encodedCondition)
                + ", " + JSONObject.quote(uuid) + ", '" + "" + "');";
        try {
            // evaluateJavascript returns the script's result as a JSON-encoded string.
            mFakeWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String uid) {
                    Log.i(TAG, "OddsStore onReceiveValue()... uid:" + uid);
                    // remove quotes at front and tail
                    uid = uid.replaceAll("^\"|\"$", "");
                    // then remove all escapes
                    uid = uid.replace("\\\"", "\"");

                    // If the bridge callback has already registered this uid, it has also notified
                    // the listener, so this path stops.
                    OddsStoreCondition callbackCondition = mConditions.get(uid);
                    if (null != callbackCondition) {
                        Log.i(TAG, "OddsStore uid already existed.: " + uid);
                        return;
                    } else {
                        callbackCondition = mConditionsCache.get(uuid);
                        if (null != callbackCondition) {
                            mConditionsCache.remove(uuid);
                        } else {
                            // 若丟失，再 new 一個放到 mConditions
                            callbackCondition = new OddsStoreCondition();
                            callbackCondition.provider = chnl;
                            callbackCondition.listener = listener;
                            callbackCondition.uidListener = uidListener;
                        }

                        mConditions.put(uid, callbackCondition);
                        uidListener.onReceivedUid(uid);
                    }
                }
            });
        } catch (Exception e) {
            // If the call fails, for example before the WebView exists, the pending entry is
            // dropped so it does not stay in the cache.
            mConditionsCache.remove(uuid);
        }
    }

    /**
     * Only tells the page to unsubscribe. This method leaves mConditions unchanged, and any
     * failure is ignored.
     */
    public void unsubscribe(String uid) {
        String script = "javascript:unsubscribe(" + JSONObject.quote(uid) + ");";
        try {
            mFakeWebView.evaluateJavascript(script, null);
        } catch (Exception e) {
        }
    }

    /**
     * Pauses the subscription on the page side. A failure, including a WebView that was never
     * created, is ignored.
     */
    public void pause(String uid) {
        String script = "javascript:pause(" + JSONObject.quote(uid) + ");";
        try {
            mFakeWebView.evaluateJavascript(script, null);
        } catch (Exception e) {
        }
    }

    /**
     * Resumes the subscription on the page side, with failures ignored the same way as in pause.
     */
    public void resume(String uid) {
        String script = "javascript:resume(" + JSONObject.quote(uid) + ");";
        try {
            mFakeWebView.evaluateJavascript(script, null);
        } catch (Exception e) {
        }
    }

    /**
     * The numbers are inlined by string concatenation. Example: amount 10.5, oddsType 1 and
     * oddsChnl 2 give calculatePayout(10.5,1,2). The listener receives the unquoted result string.
     */
    public void calculatePayout(final double amount,final int oddsType,final int oddsChnl, final OLOddsStorePayoutListener listener) {
        try {
            String script = "javascript:calculatePayout(" + amount + "," + oddsType + "," + oddsChnl + ");";
            mFakeWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String payout) {
                    Log.i(TAG, "onReceiveValue()... payout:" + payout);
                    // remove quotes at front and tail
                    payout = payout.replaceAll("^\"|\"$", "");
                    // then remove all escapes
                    payout = payout.replace("\\\"", "\"");

                    listener.onPayoutCompleted(payout,amount,oddsType,oddsChnl);
                }
            });
        } catch (Exception e) {
            // When the call throws, the listener is answered at once with the text "null" and the
            // original inputs.
            listener.onPayoutCompleted("null", amount, oddsType, oddsChnl);
        }
    }

    /**
     * Same pattern as calculatePayout. tradeAmount 500 with tradeType 1 gives
     * calculateCashoutPrice(500,1), and a throw answers with "null".
     */
    public void calculateCashoutPrice(final long tradeAmount,final int tradeType, final OLOddsStoreCashoutPriceListener listener) {
        try {
            String script = "javascript:calculateCashoutPrice(" + tradeAmount + "," + tradeType + ");";
            mFakeWebView.evaluateJavascript(script, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String price) {
                    Log.i(TAG, "onReceiveValue()... cashout price:" + price);
                    // remove quotes at front and tail
                    price = price.replaceAll("^\"|\"$", "");
                    // then remove all escapes
                    price = price.replace("\\\"", "\"");

                    listener.onCashoutPriceCompleted(price,tradeAmount,tradeType);
                }
            });
        } catch (Exception e) {
            listener.onCashoutPriceCompleted("null", tradeAmount, tradeType);
        }
    }

    /**
     * Destroys the WebView and drops the singleton. The maps and flags stay on this old instance
     * and are not carried over to the next getInstance.
     */
    public void close() {
        if (null != mFakeWebView) {
            mFakeWebView.destroy();
            mFakeWebView = null;
        }

        sOLOddsStoreManager = null;
    }

    /**
     * Resolves subPath under the app's external files directory and creates it only when asked. A
     * failed mkdirs is logged, and the path is returned anyway.
     */
    private File getAppExternalPrivateDirectory(Context context, String subPath, boolean createIfNotExisted) {
        File d = new File(context.getExternalFilesDir(null), subPath);
        if (createIfNotExisted && !d.exists()) {
            boolean success = d.mkdirs();
            if(false == success) {
                Log.d(TAG, "mkdirs failed: " + d.getAbsolutePath());
            }
        }
        return d;
    }

    /**
     * Builds <temp>/<name>.<ext>. With an empty name it uses the current milliseconds instead,
     * e.g. <temp>/<millis>.html, so each call gives a new file name.
     */
    private String _getTempFileName(Context context, String fileName, String ext, boolean useExternal) {
        File folder = null;
        if (useExternal) {
            folder = new File(getAppExternalPrivateDirectory(context, "", true), "temp");
        } else {
            folder = context.getDir("temp", Context.MODE_PRIVATE);
        }

        if (false == folder.exists()) {
            folder.mkdirs();
        }

        if (TextUtils.isEmpty(fileName)) {
            return String.format("%s/%d.%s", folder.getPath(), System.currentTimeMillis(), ext);
        } else {
            return String.format("%s/%s.%s", folder.getPath(), fileName, ext);
        }
    }

    private String _getTempFileName(Context context, String ext, boolean useExternal) {
        return _getTempFileName(context, "", ext, useExternal);
    }

    /**
     * Used by getOddsStoreHtml with useExternal false, which puts the HTML in the app-private temp
     * folder that clearTempFolder(…, false) empties.
     */
    private String getTempFileName(Context context, String ext, boolean external) {
        return _getTempFileName(context, ext, external);
    }

    /**
     * Returns the temp folder path and creates the folder if it is missing. useExternal chooses
     * external storage or the app-private "temp" dir.
     */
    private String getTempFolder(Context context, boolean useExternal) {
        File folder = null;
        if (useExternal) {
            folder = new File(getAppExternalPrivateDirectory(context, "", true), "temp");
        } else {
            folder = context.getDir("temp", Context.MODE_PRIVATE);
        }
        if (false == folder.exists()) {
            folder.mkdirs();
        }

        return folder.getPath();
    }

    private void copyAssetsFileToTempFolder(Context context, String path, String subFolder) {
        Log.d(TAG, "copyAssetsFileToTempFolder:"+path);
        try {
            InputStream is = mContext.getAssets().open(path);
            byte[] buffer;
            try {
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
            } finally {
                is.close();
            }
            String body = new String(buffer);

            String targetBase = getTempFolder(context, false);

            // Create folder if not exists
            if ( false == TextUtils.isEmpty(subFolder)) {
                File targetFolder = new File(targetBase, subFolder);
                if ( false == targetFolder.exists() ) {
                    // mkdir creates only one level, which is enough because the temp folder itself
                    // already exists.
                    targetFolder.mkdir();
                }
            }

            // Make target file
            String FileName = targetBase;
            int startIndex = path.lastIndexOf(("/"));
            if ( false == TextUtils.isEmpty(subFolder)) {
                FileName += String.format("/%s/%s", subFolder, path.substring(startIndex+1));
            } else {
                FileName += String.format("/%s", path.substring(startIndex+1));
            }
            Log.d(TAG, "copyAssetsFileToTempFolder target:"+FileName);
            File targetFile = new File(FileName);
            // Create file
            targetFile.createNewFile();
            OutputStream output = new FileOutputStream(targetFile);
            try {
                // Output = body
                output.write(body.getBytes());
            } finally {
                output.close();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            AppHelpers.logDebugSystem("Exception: ", exception, TAG);
        }
    }

    /**
     * Recursively deletes files but leaves every directory in place, so temp/js survives and is
     * reused. Any exception ends the sweep silently.
     */
    private void clearFolder(File folder) {
        try {
            File[] files = folder.listFiles();
            if (null != files) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        files[i].delete();
                        Log.d(TAG, "delete: " + files[i].getAbsolutePath());
                    }
                    if (files[i].isDirectory()) {
                        clearFolder(files[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * With false it clears the same internal temp folder that the script copies and the generated
     * HTML are written to.
     */
    private void clearTempFolder(Context context, boolean useExternal) {
        File folder = null;
        if (useExternal) {
            folder = new File(getAppExternalPrivateDirectory(context, "", false), "temp");
        } else {
            folder = context.getDir("temp", Context.MODE_PRIVATE);
        }

        clearFolder(folder);
    }

    /**
     * Derives a placeholder stem from the script name and substitutes it into the HTML. Example:
     * "csgformula.js" gives stem CSGFORMULA, so {{CSGFORMULA_URL}} becomes the config's "url" and
     * {{CSGFORMULA_VERSION}} becomes the current yyyyMMddHHmmss time.
     */
    private String replaceJSFileInformation(String orgHtml,
                                            String jsName, JSONObject jsJSONObject) {
        String jsVersion = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String tmp = jsName;
        int index = jsName.indexOf(".");
        // A name with no dot, or one that starts with a dot, is used as it is without
        // upper-casing. Otherwise everything before the last dot is upper-cased, so "a.b.js" gives
        // "A.B".
        if (index > 0) {
            tmp = jsName.substring(0, jsName.lastIndexOf(".")).toUpperCase(Locale.ROOT);
        }
        try {
            String jsPath = String.format("{{%s_URL}}", tmp);
            // If "url" is missing, both replacements are skipped and the HTML is returned
            // unchanged.
            String jsUrl = jsJSONObject.getString("url");
            Log.d(TAG, "jsPath:" + jsPath + " -> " + jsUrl);
            orgHtml = orgHtml.replace(jsPath, jsUrl);
            jsPath = String.format("{{%s_VERSION}}", tmp);
            Log.d(TAG, "jsVersion:" + jsPath + " -> " + jsVersion);
            orgHtml = orgHtml.replace(jsPath, jsVersion);
        } catch (Exception e) {
            AppHelpers.logDebugSystem("Exception: ", e, TAG);
        }

        return orgHtml;
    }

    private String getOddsStoreHtml(String assetName, JSONObject externalJs) {
        String[] files = new String[1];
        files[0] = "csgformula.js";

        try {
            Log.d(TAG, "getOddsStoreHtml");

            InputStream is = mContext.getAssets().open(assetName);
            byte[] buffer;
            try {
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
            } finally {
                is.close();
            }

            String body = new String(buffer);
            for ( int i = 0 ; i < files.length ; i++) {
                String jsName = files[i];
                JSONObject js = externalJs.getJSONObject(jsName);
                body = replaceJSFileInformation(body, jsName, js);
            }

            // Make target file
            String targetFileName = getTempFileName(mContext, "html", false);
            File targetFile = new File(targetFileName);
            // Create file
            targetFile.createNewFile();
            OutputStream output = new FileOutputStream(targetFile);
            try {
                // Output = body
                output.write(body.getBytes());
            } finally {
                output.close();
            }

            Log.d(TAG, "getOddsStoreHtml: file://" + targetFile.getAbsolutePath());
            Log.d(TAG, "final html:" + body);
            return "file://" + targetFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelpers.logDebugSystem("Exceptoin: ", e, TAG);
            return "about:blank";
        }
    }

    // Copy js from Assets folder to local temp
    private void copyAllJsFromAssetsToLocal() {
        // Copies the three bundled scripts into <temp>/js before the rewritten HTML is written
        // into that same temp folder.
        String[] assetJavaScriptFileNames = new String[3];
        assetJavaScriptFileNames[0] = "oddsstore/js/hashmap.js";
        assetJavaScriptFileNames[1] = "oddsstore/js/bridge.js";
        assetJavaScriptFileNames[2] = "oddsstore/js/oddsstore.js";

        for (int i = 0; i < assetJavaScriptFileNames.length; i++) {
            copyAssetsFileToTempFolder(mContext, assetJavaScriptFileNames[i], "js");
        }
    }
}
