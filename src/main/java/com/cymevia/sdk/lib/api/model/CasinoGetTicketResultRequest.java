/*
 * Body of four string keys, each dropped when null, so a caller who sets only VendorId and
 * GameId3rd sends just those two.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class CasinoGetTicketResultRequest extends BaseRequest {
    @SerializedName("TransDesc")
    public String transDesc;

    /**
     * Gson writes the key exactly as TransID3rd, not as the field name transID3rd.
     */
    @SerializedName("TransID3rd")
    public String transID3rd;

    @SerializedName("VendorId")
    public String vendorId;

    @SerializedName("GameId3rd")
    public String gameId3rd;

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public void setTransID3rd(String transID3rd) {
        this.transID3rd = transID3rd;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setGameId3rd(String gameId3rd) {
        this.gameId3rd = gameId3rd;
    }
}
