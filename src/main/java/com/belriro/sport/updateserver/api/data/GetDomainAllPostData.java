/*
 * Holds four request fields that are set once in the constructor. Gson writes them under their
 * serialized names, and toString uses a new Gson each time.
 */
package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the all-domains request (/v1/Domain/All). toString returns the JSON body.
 */
public class GetDomainAllPostData {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("product")
    private final String product;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("token")
    private final String token;

    /**
     * Arguments are stored unchanged. A null argument becomes an absent key, not a JSON null.
     */
    public GetDomainAllPostData(String brand, String product, String platform, String token) {
        this.brand = brand;
        this.product = product;
        this.platform = platform;
        this.token = token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
