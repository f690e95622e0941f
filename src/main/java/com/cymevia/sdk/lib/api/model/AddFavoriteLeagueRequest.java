/*
 * Body that UserInfoManager.AddFavoriteLeague posts to UserInfo/AddFavoriteLeague.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class AddFavoriteLeagueRequest extends BaseRequest {
    @SerializedName("leagueId")
    public String leagueId;

    @SerializedName("sportType")
    public String sportType;

    /**
     * Boxed Boolean rather than boolean, so a null onlyLeague drops the key from the JSON, while
     * true or false are sent as given.
     */
    @SerializedName("onlyLeague")
    public Boolean onlyLeague;

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public void setOnlyLeague(Boolean onlyLeague) {
        this.onlyLeague = onlyLeague;
    }
}
