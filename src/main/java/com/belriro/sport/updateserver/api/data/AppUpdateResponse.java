package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Answer of the app-version request: the newest version, whether updating is forced, a release
 * note per language key (e.g. "en-US"), the APK address and its MD5.
 */
public class AppUpdateResponse {

    @SerializedName("version")
    private String version;

    @SerializedName("force")
    private boolean force;

    @SerializedName("releasenote")
    private Map<String, String> releaseNote;

    @SerializedName("url")
    private String url;

    @SerializedName("md5")
    private String md5;

    public String getVersion() {
        return version;
    }

    public boolean getForce() {
        return force;
    }

    /**
     * Returns null when there is no note for the key.
     */
    public String getReleaseNoteByKey(String key) {
        return releaseNote == null ? null : releaseNote.get(key);
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
