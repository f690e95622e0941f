/*
 * Request body adding one ticket group under the key TicketGroup, passed as text.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetStatementReportByTicketGroup extends BaseRequest {
    @SerializedName("TicketGroup")
    public String ticketGroup;

    public void setTicketGroup(String ticketGroup) {
        this.ticketGroup = ticketGroup;
    }
}
