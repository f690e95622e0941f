/*
 * Request body adding a streaming id as text under StreamingId, the key GetKabaddiRequest sends as
 * an int.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetVNInHouseStreamingRequest extends BaseRequest {
    @SerializedName("StreamingId")
    public String streamingId;

    public void setStreamingId(String streamingId) {
        this.streamingId = streamingId;
    }
}
