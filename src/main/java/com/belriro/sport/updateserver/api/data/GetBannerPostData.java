package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of a banner request; the listener gets it back with the answer, so the language the
 * banners were asked in can be kept with them. toString returns the JSON body.
 */
public class GetBannerPostData {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("lang")
    private final String lang;

    @SerializedName("token")
    private final String token;

    public GetBannerPostData(String brand, String lang, String token) {
        this.brand = brand;
        this.lang = lang;
        this.token = token;
    }

    public String getLang() {
        return lang;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
