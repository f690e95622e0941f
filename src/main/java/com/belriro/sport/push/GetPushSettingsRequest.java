/*
 * Body of the settings-fetch call, holding the user, site and agent-site numbers that select whose
 * settings are read; toString renders it as JSON.
 */
package com.belriro.sport.push;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class GetPushSettingsRequest {

    @SerializedName("UserId")
    public long userId;

    @SerializedName("SiteId")
    public long siteId;

    @SerializedName("AgentSiteId")
    public long agentSiteId;

    /**
     * The fields stay 0 until the setters run, and Gson writes 0 rather than dropping the key for
     * an unset long.
     */
    public GetPushSettingsRequest() {

    }

    /**
     * Returns the Gson JSON of the three fields, e.g. {"UserId":5,"SiteId":0,"AgentSiteId":0}, not
     * a debug text.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        return jsonString;
    }

    public long getAgentSiteId() {
        return agentSiteId;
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

    public void setSiteId(long siteId) {
        this.siteId = siteId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
