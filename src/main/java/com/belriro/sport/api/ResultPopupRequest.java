/*
 * Holds sport, league, match, bet, transaction and vendor identifiers plus a few text fields. Gson
 * turns them into JSON whose keys come from the SerializedName annotations, and a Parcel moves
 * them between Android components. writeToParcel and the Parcel constructor must handle the same
 * fifteen fields in the same order, since a Parcel carries no field names. String fields start as
 * empty strings, while isSuperLive is a nullable Boolean with three states.
 */
package com.belriro.sport.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class ResultPopupRequest implements Parcelable {

    @SerializedName("SportID") private int sportID;
    @SerializedName("LeagueID") private long leagueID;
    @SerializedName("MatchID") private long matchID;
    @SerializedName("MatchIDString") private String matchIDString = "";
    @SerializedName("Bettype") private String betType = "";
    @SerializedName("BetID") private String betID = "";
    @SerializedName("TransID") private String transID = "";
    @SerializedName("WinLoseDate") private String winLoseDate = "";
    @SerializedName("TransDesc") private String transDesc = "";
    @SerializedName("TransID3rd") private String transID3rd = "";
    @SerializedName("VendorID") private long vendorID;
    /**
     * Null, true and false are all distinct here; Gson leaves the key out of the JSON when the
     * value is null.
     */
    @SerializedName("IsSuperLive") private Boolean isSuperLive;
    @SerializedName("HDP") private String hdp = "";
    @SerializedName("MarketID") private String marketID = "";
    @SerializedName("Theme") private String theme = "";


    /**
     * Round-trips through Gson's string output to build an org.json object. Any failure returns
     * null instead of throwing, so callers must check the result.
     */
    public JSONObject toJSONObject() {
        try {
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Gson skips the static CREATOR, so the string holds only the instance fields under their
     * annotated keys, for example {"SportID":1,...}.
     */
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Leaves every field at its default: zeros, empty strings and a null isSuperLive.
     */
    public ResultPopupRequest() {};

    // Parcel part (Parcelable implementation)
    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeInt(sportID);
        dest.writeLong(leagueID);
        dest.writeLong(matchID);
        dest.writeString(matchIDString);
        dest.writeString(betType);
        dest.writeString(betID);
        dest.writeString(transID);
        dest.writeString(winLoseDate);
        dest.writeString(transDesc);
        dest.writeString(transID3rd);
        dest.writeLong(vendorID);
        // Encodes the three states in one byte: 0 for null, 1 for true, 2 for false. The Parcel
        // constructor decodes this byte, so the two mappings must stay in step.
        dest.writeByte((byte)(isSuperLive == null ? 0 : isSuperLive ? 1 : 2));
        dest.writeString(hdp);
        dest.writeString(marketID);
        dest.writeString(theme);
    }

    /**
     * Android uses this static creator to rebuild instances and arrays when unparcelling.
     */
    public static final Parcelable.Creator<ResultPopupRequest> CREATOR
            = new Parcelable.Creator<ResultPopupRequest>() {
        public ResultPopupRequest createFromParcel(Parcel in) {
            return new ResultPopupRequest(in);
        }

        public ResultPopupRequest[] newArray(int size) {
            return new ResultPopupRequest[size];
        }
    };

    /**
     * Reads fields in exactly the write order; a null string set through a setter comes back as
     * null, not as the empty default.
     */
    public ResultPopupRequest(Parcel in) {
        sportID = in.readInt();
        leagueID = in.readLong();
        matchID = in.readLong();
        matchIDString = in.readString();
        betType = in.readString();
        betID = in.readString();
        transID = in.readString();
        winLoseDate = in.readString();
        transDesc = in.readString();
        transID3rd = in.readString();
        vendorID = in.readLong();
        byte isSuperLiveByte = in.readByte();
        // Any byte other than 0 or 1, such as 2, gives false.
        isSuperLive = isSuperLiveByte == 0 ? null : isSuperLiveByte == 1;
        hdp = in.readString();
        marketID = in.readString();
        theme = in.readString();
    }

    // Getters and Setters

    public int getSportID() {
        return sportID;
    }

    public void setSportID(int sportID) {
        this.sportID = sportID;
    }

    public long getLeagueID() {
        return leagueID;
    }

    public void setLeagueID(long leagueID) {
        this.leagueID = leagueID;
    }

    public long getMatchID() {
        return matchID;
    }

    public void setMatchID(long matchID) {
        this.matchID = matchID;
    }

    public String getMatchIDString() { return matchIDString; }

    public void setMatchIDString(String matchIDString) { this.matchIDString = matchIDString; }

    public String getBetType() {
        return betType;
    }

    public void setBetType(String betType) {
        this.betType = betType;
    }

    public String getBetID() {
        return betID;
    }

    public void setBetID(String betID) {
        this.betID = betID;
    }

    public String getTransID() {
        return transID;
    }

    public void setTransID(String transID) {
        this.transID = transID;
    }

    public String getWinLoseDate() {
        return winLoseDate;
    }

    public void setWinLoseDate(String winLoseDate) {
        this.winLoseDate = winLoseDate;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public String getTransID3rd() {
        return transID3rd;
    }

    public void setTransID3rd(String transID3rd) {
        this.transID3rd = transID3rd;
    }

    public long getVendorID() {
        return vendorID;
    }

    public void setVendorID(long vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * Returns null when the state was never set.
     */
    public Boolean getSuperLive() {
        return isSuperLive;
    }

    public void setSuperLive(Boolean superLive) {
        isSuperLive = superLive;
    }

    public String getHdp() { return hdp; }

    public void setHdp(String hdp) { this.hdp = hdp; }

    public String getMarketID() { return marketID; }

    public void setMarketID(String marketID) { this.marketID = marketID; }

    public String getTheme() { return theme; }

    public void setTheme(String theme) { this.theme = theme; }


}
