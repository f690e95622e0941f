package com.belriro.sport.push;

import z6.b_2;

/**
 * Payload of a settings read. The ids are primitive longs and read as 0 unless set. pushSettings
 * has no default and may be null, so check it before reading switches.
 */
public class GetPushSettingDataResponse {
    @b_2("UserId")
    public long userId;
    @b_2("Data")
    public PushSettings pushSettings;
    @b_2("SiteId")
    public long siteId;

    @b_2("AgentSiteId")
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
