/*
 * Pairs a TicketsInfo with a BetUserInfo in one request. toString writes both to JSON through Gson
 * as nested objects.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;

public class SingleBetRequest extends BaseRequest {

    /**
     * The Java name ticketsInfo goes out under the key BetTickets, so readers of the JSON must use
     * that key.
     */
    @SerializedName("BetTickets")
    public TicketsInfo ticketsInfo;

    @SerializedName("BetUserInfo")
    public BetUserInfo betUserInfo;

    public BetUserInfo getBetUserInfo() {
        return betUserInfo;
    }

    public TicketsInfo getTicketsInfo() {
        return ticketsInfo;
    }

    public void setBetUserInfo(BetUserInfo betUserInfo) {
        this.betUserInfo = betUserInfo;
    }

    public void setTicketsInfo(TicketsInfo ticketsInfo) {
        this.ticketsInfo = ticketsInfo;
    }

    /**
     * A default Gson leaves out either nested object while it is null, so a request with only
     * betUserInfo set has no BetTickets key.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
