/*
 * Holds one third-party game record: ids, stake and win/lose as text, a status id, the transaction
 * time, an Event and a Result. isValid only checks that a transaction time is present. setEvent
 * and setResult store Gson round-trip copies rather than the passed objects. Parcelling writes the
 * fields in one fixed order, with null Commission and ResultIconDisplay replaced by defaults, so a
 * record read back can differ from the one written.
 */
package com.belriro.sport.data.statement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 第三方牛牛记录Item
 */
public class Statement3rdNiuNiuListItem implements Parcelable {
    public Double Commission;
    public Statement3rdEvent Event;
    public String GameId;
    public String Odds;
    public String PlayerIP;
    public String RefNo;
    public Statement3rdNiuNiuResult Result;
    public Boolean ResultIconDisplay;
    public String Stake;
    public int StatusId;
    public String TransDate;
    public String WinLose;

    public static final Creator<Statement3rdNiuNiuListItem> CREATOR = new Creator<Statement3rdNiuNiuListItem>() {
        @Override
        public Statement3rdNiuNiuListItem createFromParcel(Parcel in) {
            return new Statement3rdNiuNiuListItem(in);
        }

        @Override
        public Statement3rdNiuNiuListItem[] newArray(int size) {
            return new Statement3rdNiuNiuListItem[size];
        }
    };

    /**
     * A record counts as valid when TransDate is non-null and non-empty. Its format is not
     * checked, so text that cannot be parsed still passes.
     */
    public boolean isValid() {
        String transDate = getTransDate();
        boolean isValid = transDate != null && !transDate.isEmpty();
        return isValid;
    }

    public Double getCommission() {
        return Commission;
    }

    public Statement3rdEvent getEvent() {
        return Event;
    }

    public String getGameId() {
        return GameId;
    }

    public String getOdds() {
        return Odds;
    }

    public String getPlayerIP() {
        return PlayerIP;
    }

    public String getRefNo() {
        return RefNo;
    }

    public Statement3rdNiuNiuResult getResult() {
        return Result;
    }

    public Boolean getResultIconDisplay() {
        return ResultIconDisplay;
    }

    public String getStake() {
        return Stake;
    }

    public int getStatusId() {
        return StatusId;
    }

    public String getTransDate() {
        return TransDate;
    }

    public String getWinLose() {
        return WinLose;
    }

    public void setCommission(Double value) {
        this.Commission = value;
    }

    public void setEvent(Statement3rdEvent value) {
        // Serializing to JSON and parsing it back gives this record its own copy, so later changes
        // to the argument do not reach it. Only what Gson serializes survives the copy.
        String strJson = new Gson().toJson(value);
        Event = new Gson().fromJson(strJson, Statement3rdEvent.class);
    }

    public void setGameId(String value) {
        this.GameId = value;
    }

    public void setOdds(String value) {
        this.Odds = value;
    }

    public void setPlayerIP(String value) {
        this.PlayerIP = value;
    }

    public void setRefNo(String value) {
        this.RefNo = value;
    }

    public void setResult(Statement3rdNiuNiuResult value) {
        // Uses the same JSON round-trip copy as setEvent.
        String strJson = new Gson().toJson(value);
        Result = new Gson().fromJson(strJson, Statement3rdNiuNiuResult.class);
    }

    public void setResultIconDisplay(Boolean value) {
        this.ResultIconDisplay = value;
    }

    public void setStake(String value) {
        this.Stake = value;
    }

    public void setStatusId(int value) {
        this.StatusId = value;
    }

    public void setTransDate(String value) {
        this.TransDate = value;
    }

    public void setWinLose(String value) {
        this.WinLose = value;
    }

    @Override
    public String toString() {
        String strJson = new Gson().toJson(this);
        return "Statement3rdNiuNiuListItem = " + strJson;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is Result, GameId, RefNo, TransDate, Odds, Stake, WinLose, StatusId,
        // PlayerIP, Commission, Event, ResultIconDisplay. The Parcel constructor must read in
        // exactly that sequence.
        dest.writeParcelable(Result, flags);
        dest.writeString(GameId);
        dest.writeString(RefNo);
        dest.writeString(TransDate);
        dest.writeString(Odds);
        dest.writeString(Stake);
        dest.writeString(WinLose);
        dest.writeInt(StatusId);
        dest.writeString(PlayerIP);
        // The parcel holds a primitive double, so a null Commission is written as 0.
        dest.writeDouble(Commission != null ? Commission : 0d);
        dest.writeParcelable(Event, flags);
        // Only Boolean.TRUE writes 1; both null and false write 0.
        dest.writeByte((byte) (Boolean.TRUE.equals(ResultIconDisplay) ? 1 : 0));
    }

    public Statement3rdNiuNiuListItem(Parcel in) {
        Result = in.readParcelable(Statement3rdNiuNiuResult.class.getClassLoader());
        GameId = in.readString();
        RefNo = in.readString();
        TransDate = in.readString();
        Odds = in.readString();
        Stake = in.readString();
        WinLose = in.readString();
        StatusId = in.readInt();
        PlayerIP = in.readString();
        // After unparcelling, Commission is never null; a null that was written as 0 comes back as
        // 0.0.
        Commission = in.readDouble();
        Event = in.readParcelable(Statement3rdEvent.class.getClassLoader());
        // ResultIconDisplay is never null after unparcelling; a null written as 0 reads back as
        // false.
        ResultIconDisplay = in.readByte() == 1;
    }

    public Statement3rdNiuNiuListItem() {
    }
}
