package com.cymevia.sdk.lib.api.model;

import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;

/**
 * The body is the ticket being cashed out, as CashOutTicketInfo serializes it.
 */
public class DoCashoutRequest extends BaseRequest {
    public final transient CashOutTicketInfo cashOutTicketInfo;

    public DoCashoutRequest(CashOutTicketInfo cashOutTicketInfo) {
        this.cashOutTicketInfo = cashOutTicketInfo;
    }

    @Override
    public String toString() {
        return cashOutTicketInfo.toString();
    }
}
