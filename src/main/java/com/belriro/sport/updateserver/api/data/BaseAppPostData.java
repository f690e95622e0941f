/*
 * Holds five request fields that are fixed at construction. Gson writes each one under its
 * lower-case serialized name, and each toString call builds a new Gson.
 */
package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the app-version request (/v1/Version/App). toString returns the JSON body.
 */
public class BaseAppPostData {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("product")
    private final String product;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("version")
    private final String version;

    @SerializedName("token")
    private final String token;

    /**
     * Values are stored as given. A null field is left out of the JSON body, because Gson skips
     * nulls by default.
     */
    public BaseAppPostData(String brand, String product, String platform, String version, String token) {
        this.brand = brand;
        this.product = product;
        this.platform = platform;
        this.version = version;
        this.token = token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
