/*
 * Six string keys, each dropped when null, so the body holds only the fields a caller has set.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetBetResultRequest extends BaseRequest {
    /**
     * Ids go as quoted strings: setMatchId("12") gives "MatchId":"12", whereas
     * GetBetRecommendationDataRequest sends MatchId as a number.
     */
    @SerializedName("TransID")
    public String transID;

    @SerializedName("MatchId")
    public String matchId;

    @SerializedName("BetType")
    public String betType;

    @SerializedName("SportType")
    public String sportType;

    /**
     * Hdp1 and OddsSpread are strings, sent as passed with no number parsing here.
     */
    @SerializedName("Hdp1")
    public String hdp1;

    @SerializedName("OddsSpread")
    public String oddsSpread;

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setHdp1(String hdp1) {
        this.hdp1 = hdp1;
    }

    public void setOddsSpread(String oddsSpread) {
        this.oddsSpread = oddsSpread;
    }
}
