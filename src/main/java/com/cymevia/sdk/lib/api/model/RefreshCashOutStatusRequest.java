/*
 * Wraps a list of CashOutTicketInfo for a request. toString writes the list to JSON as an array
 * under TicketList.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cymevia.sdk.lib.api.model.pmodel.CashOutTicketInfo;

import java.util.List;

public class RefreshCashOutStatusRequest extends BaseRequest {

    @SerializedName("TicketList")
    public List<CashOutTicketInfo> ticketList;

    /**
     * Returns the stored list itself, so a caller that changes it also changes what this request
     * sends.
     */
    public List<CashOutTicketInfo> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<CashOutTicketInfo> ticketList) {
        this.ticketList = ticketList;
    }

    /**
     * An empty list is written as "TicketList":[], while a null list drops the key.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
