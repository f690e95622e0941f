/*
 * Holds an agent site and a currency for a request. Gson writes them to JSON under AgentSite and
 * Currency, and leaves out either one while it is null.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LiveCasinoAllRequest extends BaseRequest {

    @SerializedName("AgentSite")
    public String agentSite;

    @SerializedName("Currency")
    public String currency;

    public String getAgentSite() {
        return agentSite;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAgentSite(String agentSite) {
        this.agentSite = agentSite;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Makes a new Gson for each call and returns the JSON text of this object.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
