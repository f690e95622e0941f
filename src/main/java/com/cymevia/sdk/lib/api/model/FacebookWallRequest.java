/*
 * Three-key body that the launch-game request extends.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class FacebookWallRequest extends BaseRequest {
    @SerializedName("AgentSite")
    public String agentSite;

    @SerializedName("Currency")
    public String currency;

    /**
     * Boxed Boolean, so DarkMode is left out when null, unlike the primitive flag in
     * CasinoLobbyUrlRequest, which is always sent.
     */
    @SerializedName("DarkMode")
    public Boolean darkMode;

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDarkMode(Boolean darkMode) {
        this.darkMode = darkMode;
    }
}
