/*
 * Holds one sport id for a request. Gson turns it into JSON with the id under the key SportId.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class Is3rdPartyUMRequest extends BaseRequest {


    /**
     * This is a primitive int, so Gson always writes it, as 0 when it was never set.
     */
    @SerializedName("SportId")
    public int sportID;

    public int getSportID()
    {
        return sportID;
    }

    public void setSportID(int sportID)
    {
        this.sportID = sportID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
