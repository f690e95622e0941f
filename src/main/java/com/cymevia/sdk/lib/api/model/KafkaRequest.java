/*
 * Holds a request's action, sport, match, type, note, league group and streamer type, and toString
 * turns them into JSON through Gson. The JSON keys come from the SerializedName annotations, not
 * from the Java field names, so renaming a field leaves the wire format unchanged. Changing an
 * annotation changes the wire format.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class KafkaRequest extends BaseRequest {
    @SerializedName("Action")
    public int action;

    @SerializedName("SportId")
    public int sportId;
    /**
     * The wire key has an underscore, Match_Id, unlike the other keys. It is a long, so match ids
     * above the int range survive.
     */
    @SerializedName("Match_Id")
    public long matchId;
    @SerializedName("Type")
    public int type;

    /**
     * This is the only reference field here. A default Gson leaves out null fields, so an unset
     * note drops the Note key. The numeric fields always appear, as 0 when unset.
     */
    @SerializedName("Note")
    public String note;
    @SerializedName("LeagueGroupId")
    public int leagueGroupId;
    @SerializedName("StreamerType")
    public int streamerType;

    public int getAction() {
        return action;
    }

    public int getLeagueGroupId() {
        return leagueGroupId;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getNote() {
        return note;
    }

    public int getSportId() {
        return sportId;
    }

    public int getStreamerType() {
        return streamerType;
    }

    public int getType() {
        return type;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setLeagueGroupId(int leagueGroupId) {
        this.leagueGroupId = leagueGroupId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSportId(int sportId) {
        this.sportId = sportId;
    }

    public void setStreamerType(int streamerType) {
        this.streamerType = streamerType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new Gson on each call. For example, action 1 and sportId 2 with no note produce
     * JSON holding "Action":1 and "SportId":2 and no Note key.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
