/*
 * Request body adding one streaming source as an int code under StreamingSrc; it is 0 unless set.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetStreamingUpcomingMatchesRequest extends BaseRequest {
    @SerializedName("StreamingSrc")
    public int streamingSrc;

    public void setStreamingSrc(int streamingSrc) {
        this.streamingSrc = streamingSrc;
    }
}
