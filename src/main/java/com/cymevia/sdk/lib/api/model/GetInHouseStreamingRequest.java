/*
 * Request body adding one stream id, which Gson writes as text under the key StreamId.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetInHouseStreamingRequest extends BaseRequest {
    @SerializedName("StreamId")
    public String streamId;

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
