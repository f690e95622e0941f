/*
 * Gson-mapped inner payload of a push-settings fetch reply. It pairs the user, site and agent-site
 * numbers with the PushSettings block under the JSON key "Data". GetPushSettingResponse nests it
 * under its own "Data" key, so the switches sit two levels down.
 */
package com.belriro.sport.push;

import com.google.gson.annotations.SerializedName;

public class GetPushSettingDataResponse {
    @SerializedName("UserId")
    public long userId;
    @SerializedName("Data")
    public PushSettings pushSettings;
    @SerializedName("SiteId")
    public long siteId;

    @SerializedName("AgentSiteId")
    public long agentSiteId;

    public long getAgentSiteId() {
        return agentSiteId;
    }

    public PushSettings getPushSettings() {
        return pushSettings;
    }

    public long getSiteId() {
        return siteId;
    }

    public long getUserId() {
        return userId;
    }


    public void setAgentSiteId(long agentSiteId) {
        this.agentSiteId = agentSiteId;
    }

    public void setPushSettings(PushSettings pushSettings) {
        this.pushSettings = pushSettings;
    }

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
