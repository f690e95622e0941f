/*
 * Body of TransID and RefCode strings and a long TransDate.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetBonusDetailRequest extends BaseRequest {
    @SerializedName("TransID")
    public String transID;

    @SerializedName("RefCode")
    public String refCode;

    /**
     * A long is always sent as a number, 0 if unset, while null strings drop out.
     */
    @SerializedName("TransDate")
    public long transDate;

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public void setTransDate(long transDate) {
        this.transDate = transDate;
    }
}
