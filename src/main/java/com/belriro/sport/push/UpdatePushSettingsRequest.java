package com.belriro.sport.push;

import y6.j_2;

import z6.b_2;

/**
 * Settings update request. It has the same three ids as GetPushSettingsRequest plus the switches
 * under "Data", the same shape as GetPushSettingDataResponse.
 */
public class UpdatePushSettingsRequest {

    public UpdatePushSettingsRequest() {

    }

    @Override
    public String toString() {
        j_2 gson = new j_2();

        String jsonString = gson.f(this);

        return jsonString;
    }

    /**
     * pushSettings is stored by reference, so changes made to it before serialization appear in
     * the request. A null pushSettings is kept as null and is not replaced with defaults.
     */
    public UpdatePushSettingsRequest(long userId, long siteId, long agentSiteId, PushSettings pushSettings) {
        this.userId = userId;
        this.siteId = siteId;
        this.agentSiteId = agentSiteId;
        this.pushSettings = pushSettings;
    }

    @b_2("UserId")
    public long userId;
    @b_2("SiteId")
    public long siteId;

    @b_2("AgentSiteId")
    public long agentSiteId;

    @b_2("Data")
    public PushSettings pushSettings;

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
