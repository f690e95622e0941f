package com.belriro.sport.util;

import com.belriro.sport.updateserver.api.data.AppUpdateResponse;

import da.a0_2;
import da.c0_2;
import da.t_2;

import org.json.JSONObject;

public class OLUtils implements IAppVersionCheck {
    private static OLUtils instance;

    public static synchronized OLUtils getInstance() {
        if (instance == null)
            instance = new OLUtils();

        return instance;
    }

    public a0_2 emptyRequestBody(){
        t_2 mediaType = t_2.f.b("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        // The body text is "{}" with the media type application/json; charset=utf-8.
        return a0_2.create(json.toString(), mediaType);
    }
    public c0_2 emptyResponseBody() {
        t_2 mediaType = t_2.f.b("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        c0_2 responseBody = c0_2.create(mediaType, json.toString());
        return responseBody;
    }

    public String getApiCheckInURL(String sasaSportServerURL) {
        // The path is appended directly, so the server URL must not end with a slash.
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

        // Versions are compared as strings. "2.2.1" counts as newer, and "2.2.0" itself returns
        // false.
        return target.compareTo("2.2.0") > 0;
    }
}
