/*
 * Body of a Url string and an int SportID.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class Get3RdPartySettledBetsPopupRequest extends BaseRequest {
    @SerializedName("Url")
    public String url;

    /**
     * Always sent, 0 if unset, while a null Url is left out.
     */
    @SerializedName("SportID")
    public int sportID;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSportID(int sportID) {
        this.sportID = sportID;
    }
}
