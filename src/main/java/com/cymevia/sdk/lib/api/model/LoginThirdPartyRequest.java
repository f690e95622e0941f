/*
 * Holds agent site, currency, country code, browser agent, sport id and bet type id for a request.
 * toString turns them into JSON through Gson under the annotated keys.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginThirdPartyRequest extends BaseRequest {
    @SerializedName("AgentSite")
    public String agentSite;
    @SerializedName("Currency")
    public String currency;
    @SerializedName("CountryCode")
    public String countryCode;
    @SerializedName("BrowserAgent")
    public String browserAgent;
    /**
     * The int sportId and long betTypeId are primitives, so Gson always writes them, as 0 when
     * unset. The four String fields are left out while they are null.
     */
    @SerializedName("SportId")
    public int sportId;
    /**
     * This is a long, so bet type ids above the int range are kept whole.
     */
    @SerializedName("BetTypeId")
    public long betTypeId;

    public String getAgentSite() {
        return agentSite;
    }

    public long getBetTypeId() {
        return betTypeId;
    }

    public String getBrowserAgent() {
        return browserAgent;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public int getSportId() {
        return sportId;
    }

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public void setBetTypeId(long betTypeId) {
        this.betTypeId = betTypeId;
    }

    public void setBrowserAgent(String browserAgent) {
        this.browserAgent = browserAgent;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    /**
     * For example, agentSite "A" and sportId 1 with the other strings unset give JSON with
     * AgentSite, SportId and BetTypeId (0), and no Currency key.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
