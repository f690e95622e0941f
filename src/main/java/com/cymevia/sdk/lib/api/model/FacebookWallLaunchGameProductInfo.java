/*
 * Not a request itself; Gson nests it as the "ProductInfo" object of the launch-game request in
 * this package.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class FacebookWallLaunchGameProductInfo {
    /**
     * The int ids are always sent, 0 if unset, while a null AppType is dropped.
     */
    @SerializedName("SportTypeId")
    public int sportTypeId;

    @SerializedName("BetTypeId")
    public int betTypeId;

    @SerializedName("AppType")
    public String appType;

    public void setSportTypeId(int sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setBetTypeId(int betTypeId) {
        this.betTypeId = betTypeId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }
}
