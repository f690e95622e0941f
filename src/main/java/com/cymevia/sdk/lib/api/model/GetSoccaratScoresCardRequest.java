/*
 * Request body naming a league and its home and away teams by int id under LeagueId, HomeId and
 * AwayId; an id that is not set goes out as 0.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetSoccaratScoresCardRequest extends BaseRequest {
    @SerializedName("LeagueId")
    public int leagueId;

    @SerializedName("HomeId")
    public int homeId;

    @SerializedName("AwayId")
    public int awayId;

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public void setAwayId(int awayId) {
        this.awayId = awayId;
    }
}
