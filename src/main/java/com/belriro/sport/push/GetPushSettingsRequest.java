package com.belriro.sport.push;

import y6.j_2;

import z6.b_2;

/**
 * Settings read request carrying only the three ids, each 0 unless set. toString returns the
 * serialized form rather than a debug string.
 */
public class GetPushSettingsRequest {

    @b_2("UserId")
    public long userId;

    @b_2("SiteId")
    public long siteId;

    @b_2("AgentSiteId")
    public long agentSiteId;

    public GetPushSettingsRequest() {

    }

    @Override
    public String toString() {
        j_2 gson = new j_2();

        String jsonString = gson.f(this);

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
