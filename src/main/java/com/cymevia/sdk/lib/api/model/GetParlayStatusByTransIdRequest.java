/*
 * Request body adding one transaction id as a long under TransId, where GetTicketStatusRequest
 * sends TransID as text.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetParlayStatusByTransIdRequest extends BaseRequest {
    @SerializedName("TransId")
    public long transId;

    public void setTransId(long transId) {
        this.transId = transId;
    }
}
