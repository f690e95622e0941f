package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.TicketsInfo;

/**
 * Same keys as SingleBetRequest: the tickets go under BetTickets.
 */
public class GetTicketRequest extends BaseRequest {
    @SerializedName("BetTickets")
    public TicketsInfo ticketsInfo;

    @SerializedName("BetUserInfo")
    public BetUserInfo betUserInfo;

    public void setBetUserInfo(BetUserInfo betUserInfo) {
        this.betUserInfo = betUserInfo;
    }

    public void setTicketsInfo(TicketsInfo ticketsInfo) {
        this.ticketsInfo = ticketsInfo;
    }
}
