/*
 * Request body asking for league logos: an IsSSL flag, and the league ids as strings under
 * LeagueIdList.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetLeagueLogoRequest extends BaseRequest {
    @SerializedName("IsSSL")
    public boolean isSSL;

    @SerializedName("LeagueIdList")
    public ArrayList<String> leagueIdList;

    public void setIsSSL(boolean isSSL) {
        this.isSSL = isSSL;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setLeagueIdList(ArrayList<String> leagueIdList) {
        this.leagueIdList = leagueIdList;
    }
}
