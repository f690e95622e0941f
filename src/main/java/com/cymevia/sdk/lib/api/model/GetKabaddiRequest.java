/*
 * Request body adding a streaming id as an int under StreamingId, where
 * GetVNInHouseStreamingRequest sends that key as text.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetKabaddiRequest extends BaseRequest {
    @SerializedName("StreamingId")
    public int streamingId;

    public void setStreamingId(int streamingId) {
        this.streamingId = streamingId;
    }
}
