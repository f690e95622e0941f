/*
 * Request body naming one parlay by reference number, stake and transaction date, under RefNo,
 * Stake and TransDate.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetParlayDetailRequest extends BaseRequest {
    @SerializedName("RefNo")
    public String refNo;

    /**
     * The stake travels as text, not as a number.
     */
    @SerializedName("Stake")
    public String stake;

    /**
     * A long, so Gson writes it as a plain JSON number.
     */
    @SerializedName("TransDate")
    public long transDate;

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setTransDate(long transDate) {
        this.transDate = transDate;
    }
}
