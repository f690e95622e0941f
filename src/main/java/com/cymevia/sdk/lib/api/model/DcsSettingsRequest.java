/*
 * Body that AuthManager.DcsSttings posts; with a null AgentSite it serializes to "{}".
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class DcsSettingsRequest extends BaseRequest {
    @SerializedName("AgentSite")
    public String agentSite;

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }
}
