/*
 * One-key body; MatchId is an int here, so it goes as a JSON number.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetBetRecommendationDataRequest extends BaseRequest {
    @SerializedName("MatchId")
    public int matchId;

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
}
