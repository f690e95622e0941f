/*
 * Holds one transaction record as six strings: id, date, stake, win/loss, status and wallet type.
 * It is parsed from a JSON object or passed between components as a Parcel. The JSON constructor
 * starts from empty strings and copies each key that is present. writeToParcel and the Parcel
 * constructor carry the six strings in the same fixed order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class BonusItemBean implements Parcelable {
    private String transId;
    private String transDate;
    private String stake;
    private String winLost;
    private String status;
    private String walletType;

    /**
     * Keys are optional. A read that throws is logged, not rethrown, and it stops the parse, so
     * the keys after it stay as empty strings.
     */
    public BonusItemBean(JSONObject json){
        initData();

        try{
            if (json.has("TransId")){ this.transId = json.getString("TransId");}
            if (json.has("TransDate")){ this.transDate = json.getString("TransDate");}
            if (json.has("Stake")){ this.stake = json.getString("Stake");}
            if (json.has("WinLost")){ this.winLost = json.getString("WinLost");}
            if (json.has("Status")){ this.status = json.getString("Status");}
            if (json.has("WalletType")){ this.walletType = json.getString("WalletType");}
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty-string defaults mean a missing key never leaves a null; the Parcel constructor skips
     * this and takes whatever was written.
     */
    private void initData(){
        transId = "";
        transDate = "";
        stake = "";
        winLost = "";
        status = "";
        walletType = "";
    }
    @Override
    public String toString() {
        return "BonusItemBean{" +
                "transId='" + transId + '\'' +
                ", transDate='" + transDate + '\'' +
                ", stake='" + stake + '\'' +
                ", winLost='"+winLost + '\'' +
                ", status='"+status + '\'' +
                ", walletType='"+walletType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these six writes must match the reads in the Parcel constructor, or the strings
     * would land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transId);
        dest.writeString(transDate);
        dest.writeString(stake);
        dest.writeString(winLost);
        dest.writeString(status);
        dest.writeString(walletType);
    }

    public String getStake() {
        return stake;
    }

    public String getStatus() {
        return status;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransId() {
        return transId;
    }

    public String getWalletType() {
        return walletType;
    }

    public String getWinLost() {
        return winLost;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }

    public void setWinLost(String winLost) {
        this.winLost = winLost;
    }

    /**
     * Android's Parcelable contract needs this static field to rebuild the bean from a Parcel.
     */
    public static final Parcelable.Creator<BonusItemBean> CREATOR = new Parcelable.Creator<BonusItemBean>() {
        @Override
        public BonusItemBean createFromParcel(Parcel parcel) {
            return new BonusItemBean(parcel);
        }

        @Override
        public BonusItemBean[] newArray(int size) {
            return new BonusItemBean[size];
        }
    };

    /**
     * Reads the six strings in writeToParcel's order, with no defaults applied first.
     */
    public BonusItemBean(Parcel in) {
        transId = in.readString();
        transDate = in.readString();
        stake = in.readString();
        winLost = in.readString();
        status = in.readString();
        walletType = in.readString();
    }
}
