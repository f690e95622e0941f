/*
 * Builds the default identification headers for API requests: client app version, auth version,
 * Android SDK level and platform name.
 */
package com.belriro.sport.api.retrofit.net;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class HeaderUtil {

    private static final String HEADER_KEY_CLIENT_VERSION = "client_ver"; //android device app version
    private static final String LT_VERSION_NAME = "2.6.22"; //android device app version

    private static final String HEADER_VALUE_ANDROID = "android";
    private static final String HEADER_KEY_AUTH_VERSION = "auth_ver";

    private static final String LT_AUTH_VERSION = "1.0.48";
    private static final String HEADER_KEY_OS_VERSION = "os_ver";
    private static final String HEADER_KEY_DEVICE_TYPE = "device";
    private static final String HEADER_KEY_DEVICE_MODEL = "device_model";


    public static Map<String, String> getDefaultHeaders(Object context) {
        // A new map is created on every call, so a caller can add or change entries without
        // touching the map returned to another caller.
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_KEY_CLIENT_VERSION, LT_VERSION_NAME);
        headers.put(HEADER_KEY_AUTH_VERSION, LT_AUTH_VERSION);
        // The SDK level is sent as a decimal string, e.g. API level 33 becomes "33".
        headers.put(HEADER_KEY_OS_VERSION, String.valueOf(Build.VERSION.SDK_INT));
        headers.put(HEADER_KEY_DEVICE_TYPE, HEADER_VALUE_ANDROID);
        // Both device and device_model carry the same value "android"; no model name is read from
        // Build.
        headers.put(HEADER_KEY_DEVICE_MODEL, HEADER_VALUE_ANDROID);

        return headers;
    }
}
