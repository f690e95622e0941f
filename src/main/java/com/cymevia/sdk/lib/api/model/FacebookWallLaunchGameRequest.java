/*
 * Extends the wall request, so its body carries AgentSite, Currency and DarkMode beside
 * ProductInfo and Additional.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class FacebookWallLaunchGameRequest extends FacebookWallRequest {
    /**
     * A null nested object drops its key, and a set one goes as a JSON object.
     */
    @SerializedName("ProductInfo")
    public FacebookWallLaunchGameProductInfo productInfo;

    @SerializedName("Additional")
    public FacebookWallLaunchGameAdditional additional;

    public void setProductInfo(FacebookWallLaunchGameProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setAdditional(FacebookWallLaunchGameAdditional additional) {
        this.additional = additional;
    }
}
