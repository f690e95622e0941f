package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;

/**
 * Carries the fields of the ticket being cashed out, copied from it when the request is built, under
 * the same keys as CashOutTicketInfo.
 */
public class DoCashoutRequest extends BaseRequest {
    @SerializedName("TransId")
    public String transId;

    @SerializedName("Stake")
    public double stake;

    @SerializedName("CashOutPrice")
    public double cashOutPrice;

    @SerializedName("Status")
    public String status;

    @SerializedName("AcCode")
    public String acCode;

    public DoCashoutRequest(CashOutTicketInfo cashOutTicketInfo) {
        this.transId = cashOutTicketInfo.transId;
        this.stake = cashOutTicketInfo.stake;
        this.cashOutPrice = cashOutTicketInfo.cashOutPrice;
        this.status = cashOutTicketInfo.status;
        this.acCode = cashOutTicketInfo.acCode;
    }
}
