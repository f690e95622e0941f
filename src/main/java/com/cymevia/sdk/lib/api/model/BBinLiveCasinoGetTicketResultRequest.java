/*
 * Body with two string keys, and Gson leaves out whichever one is null.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class BBinLiveCasinoGetTicketResultRequest extends BaseRequest {
    /**
     * The key is spelled TranId3rd here, unlike TransID3rd in CasinoGetTicketResultRequest.
     */
    @SerializedName("TranId3rd")
    public String tranId3rd;

    @SerializedName("GameId3rd")
    public String gameId3rd;

    public void setTranId3rd(String tranId3rd) {
        this.tranId3rd = tranId3rd;
    }

    public void setGameId3rd(String gameId3rd) {
        this.gameId3rd = gameId3rd;
    }
}
