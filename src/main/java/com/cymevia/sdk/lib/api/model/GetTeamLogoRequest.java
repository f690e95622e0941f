/*
 * Request body asking for team logos in the same shape as GetLeagueLogoRequest: an IsSSL flag and
 * team ids as strings under TeamIdList.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetTeamLogoRequest extends BaseRequest {
    @SerializedName("IsSSL")
    public boolean isSSL;

    @SerializedName("TeamIdList")
    public ArrayList<String> teamIdList;

    public void setIsSSL(boolean isSSL) {
        this.isSSL = isSSL;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setTeamIdList(ArrayList<String> teamIdList) {
        this.teamIdList = teamIdList;
    }
}
