/*
 * Request body adding one match id; its key matchId is lower camel case, unlike the capitalised
 * keys of the other requests.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class RemoveFavoriteMatchRequest extends BaseRequest {
    @SerializedName("matchId")
    public String matchId;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }
}
