package com.cymevia.sdk.lib.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The library's stored session and site settings, in the "common.sharepreference.id" preferences
 * that OLLibManager and ApiClient also use. AuthManager writes the tokens from the login and
 * token-exchange replies.
 */
public class AppSettings {
    public static AppSettings sAppSettings;
    public String TAG = "AppSettings";

    public static synchronized AppSettings getInstance() {
        if (sAppSettings == null) {
            sAppSettings = new AppSettings();
        }
        return sAppSettings;
    }

    public SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("common.sharepreference.id", Context.MODE_PRIVATE);
    }

    /**
     * The token sent as X-Auth-Token; "" before the first login.
     */
    public String getAccessToken(Context context) {
        return getPreferences(context).getString("KEY_ACCESS_TOKEN", "");
    }

    /**
     * The session token that ExchangeToken trades for a new access token.
     */
    public String getTokenFrom(Context context) {
        return getPreferences(context).getString("KEY_TOKEN", "");
    }

    /**
     * The site type given to OLLibManager.setSiteType: "credit" unless set otherwise.
     */
    public String getAccountType(Context context) {
        return getPreferences(context).getString("KEY_SITE_TYPE", "credit");
    }

    /**
     * A random id made on first use and kept, sent as deviceID in the UserAgent header.
     */
    public synchronized String getDeviceId(Context context) {
        String deviceId = getPreferences(context).getString("KEY_DEVICE_ID", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            getPreferences(context).edit().putString("KEY_DEVICE_ID", deviceId).apply();
        }
        return deviceId;
    }
}
