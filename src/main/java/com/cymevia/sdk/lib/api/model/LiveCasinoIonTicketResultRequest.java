/*
 * Holds one transaction id for a request. toString writes it to JSON under the key TransID3rd.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LiveCasinoIonTicketResultRequest extends BaseRequest {
    @SerializedName("TransID3rd")
    public String transID3rd;

    public String getTransID3rd() {
        return transID3rd;
    }

    public void setTransID3rd(String transID3rd) {
        this.transID3rd = transID3rd;
    }

    /**
     * Returns an empty JSON object for the TransID3rd part when transID3rd is null, because a
     * default Gson skips null fields.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
