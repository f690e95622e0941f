/*
 * Request body with a sport type and the bettor's settings, which Gson writes as a nested JSON
 * object under BetUserInfo.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.BetUserInfo;

public class GetPersonalRecommendTicketsRequest extends BaseRequest {
    @SerializedName("SportType")
    public int sportType;

    /**
     * Held by reference, and null until setBetUserInfo is called.
     */
    @SerializedName("BetUserInfo")
    public BetUserInfo betUserInfo;

    public void setBetUserInfo(BetUserInfo betUserInfo) {
        this.betUserInfo = betUserInfo;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
