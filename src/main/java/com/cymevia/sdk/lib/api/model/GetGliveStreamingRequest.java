/*
 * Body of StreamType and Channel strings.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetGliveStreamingRequest extends BaseRequest {
    /**
     * Both strings drop out when null, so with neither set the body is "{}".
     */
    @SerializedName("StreamType")
    public String streamType;

    @SerializedName("Channel")
    public String channel;

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
