/*
 * Body pairing a numeric TransId with a Status string.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class ConfirmCashOutStatusRequest extends BaseRequest {
    /**
     * A long, so TransId goes as a JSON number, not as a quoted string.
     */
    @SerializedName("TransId")
    public long transId;

    @SerializedName("Status")
    public String status;

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
