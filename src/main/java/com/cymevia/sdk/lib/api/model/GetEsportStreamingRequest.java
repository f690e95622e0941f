/*
 * One-key body; MatchID is a long, so it is always sent, 0 if unset.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetEsportStreamingRequest extends BaseRequest {
    @SerializedName("MatchID")
    public long matchID;

    public void setMatchID(long matchID) {
        this.matchID = matchID;
    }
}
