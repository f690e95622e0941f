/*
 * Holds sport, match and event type ids for a request as boxed Integers. toString writes the ones
 * that are set to JSON.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class WritePNRLogRequest extends BaseRequest {

    @SerializedName("SportId")
    public Integer sportId;
    @SerializedName("MatchId")
    public Integer matchId;
    @SerializedName("EventType")
    public Integer eventType;

    /**
     * The eventType and sportId accessors keep the Integer type, so null can be read and set
     * through them without an exception.
     */
    public Integer getEventType() {
        return eventType;
    }

    /**
     * Unlike the other getters here, this one unboxes and throws NullPointerException while
     * matchId is unset.
     */
    public int getMatchId() {
        return matchId;
    }

    public Integer getSportId() {
        return sportId;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    /**
     * Takes a primitive int, so this setter cannot clear matchId back to null. setEventType and
     * setSportId can clear their fields.
     */
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setSportId(Integer sportId) {
        this.sportId = sportId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
