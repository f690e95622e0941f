/*
 * Body of a numeric TransId and a Language string.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetCashoutHistoryRequest extends BaseRequest {
    @SerializedName("TransId")
    public long transId;

    /**
     * Language travels inside the body, and a null one is left out.
     */
    @SerializedName("Language")
    public String language;

    public void setTransId(long transId) {
        this.transId = transId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
