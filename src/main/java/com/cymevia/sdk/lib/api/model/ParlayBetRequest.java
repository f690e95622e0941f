/*
 * Pairs a ParlayTicketInfo with a BetUserInfo in one request. toString writes both to JSON through
 * Gson, each as a nested object.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;
import com.cymevia.sdk.lib.api.model.pmodel.ParlayTicketInfo;

public class ParlayBetRequest extends BaseRequest {
    /**
     * The Java name parlayTicketInfo goes out under the shorter key ParlayTicket, so code that
     * reads the JSON must use that key.
     */
    @SerializedName("ParlayTicket")
    public ParlayTicketInfo parlayTicketInfo;

    @SerializedName("BetUserInfo")
    public BetUserInfo betUserInfo;

    public BetUserInfo getBetUserInfo() {
        return betUserInfo;
    }

    public ParlayTicketInfo getParlayTicketInfo() {
        return parlayTicketInfo;
    }

    /**
     * Both setters store the reference they are given. The JSON reflects that object as it is when
     * toString runs, not when it was set.
     */
    public void setBetUserInfo(BetUserInfo betUserInfo) {
        this.betUserInfo = betUserInfo;
    }

    public void setParlayTicketInfo(ParlayTicketInfo parlayTicketInfo) {
        this.parlayTicketInfo = parlayTicketInfo;
    }

    /**
     * A default Gson leaves out either nested object while it is null.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
