/*
 * Request body adding one transaction id as text under TransID, with an upper-case ID.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetTicketStatusRequest extends BaseRequest {
    @SerializedName("TransID")
    public String transID;

    public void setTransID(String transID) {
        this.transID = transID;
    }
}
