/*
 * Holds one league id and a flag for a request, and toString writes them to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class RemoveFavoriteLeagueRequest extends BaseRequest {
    /**
     * The keys leagueId and onlyLeague are camelCase, unlike the capitalised keys in most requests
     * here.
     */
    @SerializedName("leagueId")
    public String leagueId;

    @SerializedName("onlyLeague")
    public Boolean onlyLeague;

    public String getLeagueId() {
        return leagueId;
    }

    /**
     * Unboxes the Boolean field, so it throws NullPointerException while onlyLeague is still
     * unset.
     */
    public boolean getOnlyLeague() {
        return onlyLeague;
    }

    public void setLeagueId(String leagueId) {
        this.leagueId = leagueId;
    }

    public void setOnlyLeague(boolean onlyLeague) {
        this.onlyLeague = onlyLeague;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
