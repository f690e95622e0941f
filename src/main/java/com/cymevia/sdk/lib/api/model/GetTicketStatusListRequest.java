/*
 * Request body listing several transaction ids as strings under TransIDs, the list form of
 * GetTicketStatusRequest.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTicketStatusListRequest extends BaseRequest {
    @SerializedName("TransIDs")
    public ArrayList<String> transIDs;

    public void setTransIDs(ArrayList<String> transIDs) {
        this.transIDs = transIDs;
    }
}
