/*
 * Carries one Allbet statement row as received: reference, date, odds, stake and win/lose as
 * strings, an integer status id, a boxed commission, a nested Statement3rdEvent and a boxed
 * display flag. setEvent stores the event built from its Gson text rather than the caller's
 * reference. isValid accepts or rejects a row on its TransDate alone. The Parcel constructor and
 * writeToParcel must visit the fields in the same order, since a Parcel is read by position.
 */
package com.belriro.sport.data.statement;

import app.display.DisplayHelper;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class Statement3rdAllbetListItem implements Parcelable {

    public String GameId;
    public String RefNo;
    public String TransDate;
    public String Odds;
    public String Stake;
    public String WinLose;
    public int StatusId;
    public String PlayerIP;
    /**
     * Boxed, so it may be null; Statement3rdAllbetTheme calls toString on the value, which throws
     * for null and drops that row there.
     */
    public Double Commission;
    public Statement3rdEvent Event;

    /**
     * Boxed and may stay null; a parcel round trip turns null into false, because writeToParcel
     * writes 1 only for Boolean.TRUE.
     */
    public Boolean ResultIconDisplay;

    public Statement3rdAllbetListItem() {
    }

    public String getGameId() {
        return GameId;
    }

    public String getRefNo() {
        return RefNo;
    }

    public String getTransDate() {
        return TransDate;
    }

    public String getOdds() {
        return Odds;
    }

    public String getStake() {
        return Stake;
    }

    public String getWinLose() {
        return WinLose;
    }

    public int getStatusId() {
        return StatusId;
    }

    public String getPlayerIP() {
        return PlayerIP;
    }

    public Double getCommission() {
        return Commission;
    }

    public Statement3rdEvent getEvent() {
        return Event;
    }

    public Boolean getResultIconDisplay() {
        return ResultIconDisplay;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public void setRefNo(String refNo) {
        RefNo = refNo;
    }

    public void setTransDate(String transDate) {
        TransDate = transDate;
    }

    public void setOdds(String odds) {
        Odds = odds;
    }

    public void setStake(String stake) {
        Stake = stake;
    }

    public void setWinLose(String winLose) {
        WinLose = winLose;
    }

    public void setStatusId(int statusId) {
        StatusId = statusId;
    }

    public void setPlayerIP(String playerIP) {
        PlayerIP = playerIP;
    }

    public void setCommission(Double commission) {
        Commission = commission;
    }

    public void setEvent(Statement3rdEvent event) {
        // Stores a copy made through a JSON round trip
        Gson gson = new Gson();
        Event = (Statement3rdEvent) DisplayHelper.fromJson(gson.toJson(event), Statement3rdEvent.class);
    }

    public void setResultIconDisplay(Boolean resultIconDisplay) {
        ResultIconDisplay = resultIconDisplay;
    }

    /**
     * Returns false only when TransDate is null or empty; a whitespace-only date such as " "
     * passes, and no other field is checked.
     */
    public boolean isValid() {
        boolean result = true;

        String transDate = getTransDate();
        if (transDate == null || transDate.isEmpty())
            result = false;
        return result;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        // Gson writes every non-transient instance field, including the nested Event, and by
        // default leaves null fields out.
        return DisplayHelper.concatTwo("Statement3rdAllbetListItem = ", gson.toJson(this));
    }

    public static final Creator<Statement3rdAllbetListItem> CREATOR = new Creator<Statement3rdAllbetListItem>() {
        @Override
        public Statement3rdAllbetListItem createFromParcel(Parcel in) {
            return new Statement3rdAllbetListItem(in);
        }

        @Override
        public Statement3rdAllbetListItem[] newArray(int size) {
            return new Statement3rdAllbetListItem[size];
        }
    };

    /**
     * Reads by position in exactly the order writeToParcel writes: six strings, the status int and
     * the IP string, then commission, event and one byte. Commission comes back as a primitive
     * double, so it is never null after unparceling; a null written as 0 reads back as 0.0.
     */
    public Statement3rdAllbetListItem(Parcel in) {
        GameId = in.readString();
        RefNo = in.readString();
        TransDate = in.readString();
        Odds = in.readString();
        Stake = in.readString();
        WinLose = in.readString();
        StatusId = in.readInt();
        PlayerIP = in.readString();
        Commission = in.readDouble();
        Event = in.readParcelable(Statement3rdEvent.class.getClassLoader());
        ResultIconDisplay = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GameId);
        dest.writeString(RefNo);
        dest.writeString(TransDate);
        dest.writeString(Odds);
        dest.writeString(Stake);
        dest.writeString(WinLose);
        dest.writeInt(StatusId);
        dest.writeString(PlayerIP);
        // Commission and ResultIconDisplay are unboxed here; a null is written as 0 and false.
        dest.writeDouble(Commission != null ? Commission : 0d);
        // A null Event is written as a null marker, and readParcelable returns null for it on the
        // reading side.
        dest.writeParcelable(Event, flags);
        dest.writeByte((byte) (Boolean.TRUE.equals(ResultIconDisplay) ? 1 : 0));
    }
}
