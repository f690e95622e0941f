/*
 * Body like GetBonusDetailRequest, but with RefNo and BetType in place of RefCode.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetCashoutDetailRequest extends BaseRequest {
    @SerializedName("TransID")
    public String transID;

    @SerializedName("RefNo")
    public String refNo;

    @SerializedName("BetType")
    public String betType;

    /**
     * The only primitive here, so TransDate always goes; with no setter called the body is
     * {"TransDate":0}.
     */
    @SerializedName("TransDate")
    public long transDate;

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public void setTransDate(long transDate) {
        this.transDate = transDate;
    }
}
