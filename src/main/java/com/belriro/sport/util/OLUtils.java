/*
 * Shared helpers for network calls and the update check. They build empty JSON request and
 * response bodies for OkHttp and the check-in endpoint URL, and compare versions to decide whether
 * the server's version is newer than 2.2.0. One lazily created instance is used through
 * getInstance.
 */
package com.belriro.sport.util;

import com.belriro.sport.updateserver.api.data.AppUpdateResponse;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class OLUtils implements IAppVersionCheck {
    private static OLUtils instance;

    public static synchronized OLUtils getInstance() {
        if (instance == null)
            instance = new OLUtils();

        return instance;
    }

    public RequestBody emptyRequestBody(){
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        // The body is the JSON text "{}", sent as UTF-8 JSON.
        return RequestBody.create(json.toString(), mediaType);
    }
    public ResponseBody emptyResponseBody() {
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        ResponseBody responseBody = ResponseBody.create(mediaType, json.toString());
        return responseBody;
    }

    public String getApiCheckInURL(String sasaSportServerURL) {
        // The base URL is joined as is, so it must not end with a slash.
        return sasaSportServerURL + "/v1.2/Auth/Checkin";
    }

    @Override
    public boolean checkUpdateVersion(AppUpdateResponse appUpdateResponse)
    {
        if (appUpdateResponse == null)
            return false;

        String target = appUpdateResponse.getVersion();
        if (target == null || target.length() <= 0)
            return false;

        // Versions are compared numerically, component by component. "2.2.1" counts as newer, and
        // "2.2.0" itself returns false.
        return compareVersions(target, "2.2.0") > 0;
    }

    /**
     * Missing parts count as 0, so "2.2" equals "2.2.0". The result is negative, zero or positive
     * like compareTo.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int cmp = Long.compare(versionPart(pa, i), versionPart(pb, i));
            if (cmp != 0)
                return cmp;
        }
        return 0;
    }

    private static long versionPart(String[] parts, int i) {
        if (i >= parts.length)
            return 0;
        // Keeps only the leading digits of a trimmed part: "3-beta" becomes 3, and a part that
        // starts with a letter becomes 0.
        String digits = parts[i].trim().replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }
}
