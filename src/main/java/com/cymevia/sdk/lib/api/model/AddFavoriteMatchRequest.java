/*
 * Body that UserInfoManager.AddFavoriteMatch posts to UserInfo/AddFavoriteMatch.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class AddFavoriteMatchRequest extends BaseRequest {
    @SerializedName("matchId")
    public String matchId;

    /**
     * A primitive, so the key is always sent, and left unset it goes as 0.
     */
    @SerializedName("expired")
    public int expired;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }
}
