/*
 * Single-key body; Amount is a long, so it is always sent, 0 if unset.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class BBinLiveCasinoTransferInRequest extends BaseRequest {
    @SerializedName("Amount")
    public long amount;

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
