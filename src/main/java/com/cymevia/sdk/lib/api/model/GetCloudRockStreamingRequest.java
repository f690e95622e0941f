/*
 * Body of two longs, StreamingId and StreamingSrc.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetCloudRockStreamingRequest extends BaseRequest {
    @SerializedName("StreamingId")
    public long streamingId;

    /**
     * Both are primitives, so both keys are always sent; left unset, the body is
     * {"StreamingId":0,"StreamingSrc":0}.
     */
    @SerializedName("StreamingSrc")
    public long streamingSrc;

    public void setStreamingId(long streamingId) {
        this.streamingId = streamingId;
    }

    public void setStreamingSrc(long streamingSrc) {
        this.streamingSrc = streamingSrc;
    }
}
