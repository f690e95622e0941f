/*
 * Holds one row of parlay detail as text fields plus an integer type, with getters and setters for
 * each. Odds, stake, win/loss and totals are stored exactly as the strings given and are never
 * parsed or checked. The row crosses Android component boundaries as a Parcelable, written and
 * read in one fixed order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParlayDetailBean implements Parcelable {
    /**
     * Carried alongside the text fields and copied as-is; nothing in this class branches on it.
     */
    private int type;
    private String WinLossDate;
    private String TeamList;
    private String Odds;
    private String Stake;
    private String WinLoss;
    private String Status;
    private String Subtotal;
    private String Outstanding;
    private String Total;

    /**
     * Stores every argument as given, nulls included, without trimming or conversion.
     */
    public ParlayDetailBean(int type, String winLossDate, String teamList, String odds, String stake,
                            String winLoss, String status, String subtotal, String outstanding, String total) {
        this.type = type;
        WinLossDate = winLossDate;
        TeamList = teamList;
        Odds = odds;
        Stake = stake;
        WinLoss = winLoss;
        Status = status;
        Subtotal = subtotal;
        Outstanding = outstanding;
        Total = total;
    }

    @Override
    public String toString() {
        // Lists every field, including type, so a logged row shows the full content of the parcel.
        return "ParlayDetailBean{" +
                "type=" + type +
                ", WinLossDate='" + WinLossDate + '\'' +
                ", TeamList='" + TeamList + '\'' +
                ", Odds='" + Odds + '\'' +
                ", Stake='" + Stake + '\'' +
                ", WinLoss='" + WinLoss + '\'' +
                ", Status='" + Status + '\'' +
                ", Subtotal='" + Subtotal + '\'' +
                ", Outstanding='" + Outstanding + '\'' +
                ", Total='" + Total + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type goes first, then the nine strings in declaration order. The Parcel constructor
        // reads them back in the same sequence, so reordering either side shifts every value into
        // the wrong field.
        dest.writeInt(this.type);
        // writeString accepts null, and the matching readString returns it as null again, so null
        // fields survive the round trip.
        dest.writeString(this.WinLossDate);
        dest.writeString(this.TeamList);
        dest.writeString(this.Odds);
        dest.writeString(this.Stake);
        dest.writeString(this.WinLoss);
        dest.writeString(this.Status);
        dest.writeString(this.Subtotal);
        dest.writeString(this.Outstanding);
        dest.writeString(this.Total);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field needs the same
     * change in both places.
     */
    public ParlayDetailBean(Parcel in) {
        this.type = in.readInt();
        this.WinLossDate = in.readString();
        this.TeamList = in.readString();
        this.Odds = in.readString();
        this.Stake = in.readString();
        this.WinLoss = in.readString();
        this.Status = in.readString();
        this.Subtotal = in.readString();
        this.Outstanding = in.readString();
        this.Total = in.readString();
    }

    /**
     * Android uses this creator to rebuild rows from a parcel, for example when a list of them is
     * passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<ParlayDetailBean> CREATOR = new Parcelable.Creator<ParlayDetailBean>() {
        @Override
        public ParlayDetailBean createFromParcel(Parcel source) {
            return new ParlayDetailBean(source);
        }

        @Override
        public ParlayDetailBean[] newArray(int size) {
            // Gives back an array of nulls of the requested size, as the Creator contract expects.
            return new ParlayDetailBean[size];
        }
    };

    public String getOdds() {
        return Odds;
    }

    public String getOutstanding() {
        return Outstanding;
    }

    public String getStake() {
        return Stake;
    }

    public String getStatus() {
        return Status;
    }

    public String getSubtotal() {
        return Subtotal;
    }

    public String getTeamList() {
        return TeamList;
    }

    public String getTotal() {
        return Total;
    }

    public int getType() {
        return type;
    }

    public String getWinLoss() {
        return WinLoss;
    }

    public String getWinLossDate() {
        return WinLossDate;
    }

    public void setOdds(String odds) {
        Odds = odds;
    }

    public void setOutstanding(String outstanding) {
        Outstanding = outstanding;
    }

    public void setStake(String stake) {
        Stake = stake;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSubtotal(String subtotal) {
        Subtotal = subtotal;
    }

    public void setTeamList(String teamList) {
        TeamList = teamList;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWinLoss(String winLoss) {
        WinLoss = winLoss;
    }

    public void setWinLossDate(String winLossDate) {
        WinLossDate = winLossDate;
    }
}
