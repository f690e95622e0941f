/*
 * Holds a list of league ids for a request. toString writes it to JSON as a string array under
 * LeagueIds.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RemoveFavoriteLeaguesRequest extends BaseRequest {

    @SerializedName("LeagueIds")
    public ArrayList<String> leagueIds;

    public ArrayList<String> getLeagueIds() {
        return leagueIds;
    }

    /**
     * Stores the list it is given without copying it. A null list leaves out the LeagueIds key.
     */
    public void setLeagueIds(ArrayList<String> leagueIds) {
        this.leagueIds = leagueIds;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
