/*
 * Holds sport, match and event type ids for a request as boxed Integers. toString writes the ones
 * that are set to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class WritePNRLog2Request extends BaseRequest {
    /**
     * All three fields are boxed, so each key is left out of the JSON until its setter is called.
     */
    @SerializedName("SportId")
    public Integer sportId;
    @SerializedName("MatchId")
    public Integer matchId;
    @SerializedName("EventType")
    public Integer eventType;

    /**
     * Every getter here unboxes its field and throws NullPointerException if that field was never
     * set.
     */
    public int getEventType() {
        return eventType;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getSportId() {
        return sportId;
    }

    /**
     * Every setter takes a primitive int and autoboxes it, so null cannot be set back through
     * these methods.
     */
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
