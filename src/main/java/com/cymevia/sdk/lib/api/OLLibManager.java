/*
 * Holds library settings. Setters write values into the shared preferences file
 * "common.sharepreference.id", and getters read them back or read the static fields of ApiConfig.
 * The instance is a process-wide singleton that keeps the Context from its first getInstance call.
 * The token-trigger, web view debug and external JS setters use the Context passed to them
 * instead. initAPI fills ApiConfig, so getAPIDomain and getPushDomain reflect caller values only
 * after it has run.
 */
package com.cymevia.sdk.lib.api;

import android.content.Context;

import app.display.AppHelpers;
import app.display.DiscoveryClickHandler;
import app.api.ApiClient;

import com.cymevia.sdk.lib.config.ApiConfig;

import com.cymevia.sdk.lib.settings.AppSettings;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class OLLibManager {
    public static OLLibManager sOLLibManager;
    public Context mContext;
    public String TAG = "OLLibManager";

    public OLLibManager(Context context) {
        this.mContext = context;
    }

    /**
     * The method lock and the inner block both lock OLLibManager.class, so only one instance is
     * created; later calls return it and ignore their context argument.
     */
    public static synchronized OLLibManager getInstance(Context context) {
        synchronized (OLLibManager.class) {
            if (sOLLibManager == null) {
                sOLLibManager = new OLLibManager(context);
            }
        }
        return sOLLibManager;
    }

    /**
     * All four timing values are in seconds. The first is the expiry assumed when none is stored;
     * the next two are the floor and the safety margin used to clamp the token-exchange trigger.
     */
    public static int DEFAULT_ACCESS_TOKEN_EXPIRED_TIME = 10 * 60; // 10 min
    public static int MIN_TIME_TRIGGER_EXCHANGE_TOKEN = 1 * 60; // 1min
    public static int MIN_TIME_TRIGGER_TOLERANCE = 1 * 60;
    public static int DEFAULT_MIN_TIME_TRIGGER_EXCHANGE_TOKEN = 7 * 60;
    public String getVersion() {
        return "1.2.0";
    }

    public String getAccessToken() {
        return AppSettings.getInstance().getAccessToken(mContext);
    }

    public String getToken() {
        return AppSettings.getInstance().getTokenFrom(mContext);
    }

    public String getDebugMode() {
        // Throws NullPointerException if AppSettings has no instance; the value is not otherwise
        // used. Mode 0 is the private mode, and "0" is returned when no debug mode was saved.
        Objects.requireNonNull(AppSettings.getInstance());
        return mContext.getSharedPreferences("common.sharepreference.id", 0).getString("KEY_DEBUG_MODE", "0");
    }

    public void setDebugMode(String debugMode) {
        Objects.requireNonNull(AppSettings.getInstance());
        mContext.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putString("KEY_DEBUG_MODE", debugMode)
                .apply();
    }

    public String getUserAgent() {
        String userAgent = "";
        try {
            // Any exception from the client is swallowed, so callers get an empty string rather
            // than an error.
            userAgent = ApiClient.getInstance(mContext).getUserAgent2();
        } catch (Exception ignored) {}
        return userAgent;
    }

    public String getAPIDomain() {
        String _domain = "";
        // Only the first configured domain is used; with a null or empty list the result is an
        // empty string rather than a partial URL.
        if (ApiConfig.domains != null && ApiConfig.domains.size() > 0) {
            _domain = AppHelpers.concatThree(ApiConfig.domains.get(0), "/", ApiConfig.apiVersion);
        }
        return _domain;
    }

    public String getPushDomain() {
        String pushDomain = ApiConfig.pushDomain;
        // A nonzero port replaces the whole value with a fixed host prefix followed by the port,
        // so the pushDomain given to initAPI is returned only when the port is 0.
        if (ApiConfig.pushPort != 0) {
            pushDomain = DiscoveryClickHandler.newStringBuilder("push-server.example:").append(ApiConfig.pushPort).toString();
        }
        return pushDomain;
    }

    public void setAppName(String appName) {
        Objects.requireNonNull(AppSettings.getInstance());
        // A null or empty name is stored as the empty string, so the two cannot be told apart when
        // read back.
        mContext.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putString("KEY_APP_NAME", (appName != null && !appName.isEmpty()) ? appName : "")
                .apply();
    }
    public void initAPI(String domain, String apiVersion, String pushDomain, long pushPort) {
        // A new single-entry list replaces any earlier domains. These are static fields, so the
        // values apply to every reader of ApiConfig in the process, not only to this instance.
        ApiConfig.domains = new ArrayList<>();
        ApiConfig.domains.add(domain);
        ApiConfig.apiVersion = apiVersion;

        ApiConfig.pushDomain = pushDomain;
        ApiConfig.pushPort = pushPort;
    }

    public int setMinTimeSecForTriggerExchangeToken(Context c, int minTimeSecForTriggerExchangeToken) {
        int minSecForTriggerExchangeToken = minTimeSecForTriggerExchangeToken;
        Objects.requireNonNull(AppSettings.getInstance());
        int expireTimeSecs = c.getSharedPreferences("common.sharepreference.id", 0)
                .getInt("KEY_MIN_ACCESS_TOKEN_EXPIRE_TIME_SECS", DEFAULT_ACCESS_TOKEN_EXPIRED_TIME);
        // Values of 60 or less become 60; larger values are capped at the stored expiry minus 60.
        // With the default expiry of 600, a request of 30 gives 60, 300 stays 300, and 580 becomes
        // 540.
        if (minSecForTriggerExchangeToken <= MIN_TIME_TRIGGER_EXCHANGE_TOKEN) {
            minSecForTriggerExchangeToken = MIN_TIME_TRIGGER_EXCHANGE_TOKEN; // by default
        }
        else {
            // Keep the trigger time below the token expiry minus the tolerance
            if (minSecForTriggerExchangeToken > expireTimeSecs - MIN_TIME_TRIGGER_TOLERANCE) {
                minSecForTriggerExchangeToken = expireTimeSecs - MIN_TIME_TRIGGER_TOLERANCE;
            }
        }
        Objects.requireNonNull(AppSettings.getInstance());
        c.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putInt("KEY_MIN_TRIGGER_EXCHANGE_TOKEN_TIME_SECS", minSecForTriggerExchangeToken)
                .apply();
        return minSecForTriggerExchangeToken;
    }

    public void setSiteType(String siteType, String referId, String platform ) {
        Objects.requireNonNull(AppSettings.getInstance());
        // Each value falls back when null or empty: site type to "credit", refer ID to "" and
        // platform to "A". The three are written by separate apply calls.
        mContext.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putString("KEY_SITE_TYPE", (siteType != null && !siteType.isEmpty()) ? siteType : "credit")
                .apply();
        Objects.requireNonNull(AppSettings.getInstance());
        mContext.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putString("KEY_REFER_ID", (referId != null && !referId.isEmpty()) ? referId : "")
                .apply();
        Objects.requireNonNull(AppSettings.getInstance());
        mContext.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putString("KEY_PLATFORM", (platform != null && !platform.isEmpty()) ? platform : "A")
                .apply();
    }

    public void setWebViewDebugEnable(Context c, Boolean appWebDebugEnable) {
        // Unboxing throws NullPointerException when the argument is null, before anything is
        // written.
        boolean enabled = appWebDebugEnable;
        Objects.requireNonNull(AppSettings.getInstance());
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // setters; its boolean result is discarded.
        c.getSharedPreferences("common.sharepreference.id", 0).edit()
                .putBoolean("KEY_APP_WEB_VIEW_DEBUG", enabled)
                .commit();
    }

    public void setRefExternalJsData(Context c, JSONObject obj) {
        AppSettings appSettings = AppSettings.getInstance();
        Objects.requireNonNull(appSettings);
        try {
            // A null object is stored as the empty string, otherwise its JSON text. An exception
            // while writing is logged under the AppSettings TAG instead of reaching the caller.
            c.getSharedPreferences("common.sharepreference.id", 0).edit()
                    .putString("KEY_LIB_REF_EXTERNAL_JS", obj == null ? "" : obj.toString())
                    .apply();
        } catch (Exception e) {
            AppHelpers.logDebugSystem("Exception: ", e, appSettings.TAG);
        }
    }
}
