package com.belriro.sport.updateserver.api.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the domain request (/v1/Domain); keyword names the kind of domain asked for, e.g.
 * "api_domain". toString returns the JSON body.
 */
public class GetDomainPostData {

    @SerializedName("brand")
    private final String brand;

    @SerializedName("product")
    private final String product;

    @SerializedName("platform")
    private final String platform;

    @SerializedName("keyword")
    private final String keyword;

    @SerializedName("token")
    private final String token;

    public GetDomainPostData(String brand, String product, String platform, String keyword, String token) {
        this.brand = brand;
        this.product = product;
        this.platform = platform;
        this.keyword = keyword;
        this.token = token;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
