package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class FacebookWallLaunchGameRequest extends BaseRequest {
    @SerializedName("AgentSite")
    public String agentSite;

    @SerializedName("Currency")
    public String currency;

    @SerializedName("DarkMode")
    public Boolean darkMode;

    @SerializedName("ProductInfo")
    public FacebookWallLaunchGameProductInfo productInfo;

    @SerializedName("Additional")
    public FacebookWallLaunchGameAdditional additional;

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDarkMode(Boolean darkMode) {
        this.darkMode = darkMode;
    }

    public void setProductInfo(FacebookWallLaunchGameProductInfo productInfo) {
        this.productInfo = productInfo;
    }

    public void setAdditional(FacebookWallLaunchGameAdditional additional) {
        this.additional = additional;
    }
}
