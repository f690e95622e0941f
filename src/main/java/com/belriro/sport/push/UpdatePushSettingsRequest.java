/*
 * Body of the settings-update call. It carries the same user, site and agent-site numbers as the
 * fetch request, plus the whole PushSettings block under "Data", so an update sends the full
 * settings object rather than single switches.
 */
package com.belriro.sport.push;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class UpdatePushSettingsRequest {

    public UpdatePushSettingsRequest() {

    }

    /**
     * Gson serialises the nested settings field by field rather than through
     * PushSettings.toString. A switch left null is left out, and a null pushSettings drops the
     * "Data" key.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        return jsonString;
    }

    /**
     * Keeps the given PushSettings reference, so later changes to that object change what this
     * request serialises.
     */
    public UpdatePushSettingsRequest(long userId, long siteId, long agentSiteId, PushSettings pushSettings) {
        this.userId = userId;
        this.siteId = siteId;
        this.agentSiteId = agentSiteId;
        this.pushSettings = pushSettings;
    }

    @SerializedName("UserId")
    public long userId;
    @SerializedName("SiteId")
    public long siteId;

    @SerializedName("AgentSiteId")
    public long agentSiteId;

    @SerializedName("Data")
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
