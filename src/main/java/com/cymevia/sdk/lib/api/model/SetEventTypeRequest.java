/*
 * Holds a match id and an event type for a request, and toString writes them to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class SetEventTypeRequest extends BaseRequest {
    /**
     * The match id is a String here, sent as a JSON string. WritePNRLogRequest holds MatchId as an
     * Integer.
     */
    @SerializedName("MatchId")
    public String matchId;

    @SerializedName("EventType")
    public Integer eventType;

    /**
     * Unboxes eventType, so it throws NullPointerException before setEventType has been called.
     */
    public int getEventType() {
        return eventType;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
