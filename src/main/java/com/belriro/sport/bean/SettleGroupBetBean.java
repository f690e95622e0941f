/*
 * Turns one settled-bet group record from JSON into display strings and a flag, and carries it
 * through a Parcel. The JSON constructor resets every field with initData and then copies the
 * known keys. Along the way it trims a fixed time suffix from WinLostDate and reformats
 * CreditDebit and Turnover as two-decimal numbers with US grouping. writeToParcel and the Parcel
 * constructor move seven strings and then the flag as one byte, in the same order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONObject;

public class SettleGroupBetBean implements Parcelable {

    /**
     * Read only by toString; no other shown code uses it.
     */
    private final String TAG = "SelectionItemBean";

    private String no;

    private String winLostDate, oriWinLostDate, ticketCount, stake, winLoss, commission;
    /**
     * Set to true in initData, so a record without IsArchive reads as true.
     */
    private boolean isArchive;

    /**
     * Key order matters because several keys write the same field. WinLostDate and Date both set
     * winLostDate, and the last one present wins. CreditDebit replaces WinLoss, and
     * Turnover replaces Stake. An exception ends parsing, and later fields keep whatever they
     * held.
     */
    public SettleGroupBetBean(JSONObject jObj) {

        this.initData();

        try {

            if (jObj.has("No"))
                no = jObj.getString("No");

            if (jObj.has("WinLostDate"))
                winLostDate = jObj.getString("WinLostDate").replace(" 12:00:00 AM", "");

            if (jObj.has("OriWinLostDate"))
                oriWinLostDate = jObj.getString("OriWinLostDate");

            if (jObj.has("TicketCount"))
                ticketCount = jObj.getString("TicketCount");

            if (jObj.has("Stake"))
                stake = jObj.getString("Stake");

            if (jObj.has("WinLoss"))
                winLoss = jObj.getString("WinLoss");

            if (jObj.has("Commission"))
                commission = jObj.getString("Commission");

            // This parse has its own catch, unlike Turnover: a CreditDebit that is not a number
            // stays in winLoss as raw text, and parsing goes on to Date.
            if (jObj.has("CreditDebit")) {
                winLoss = jObj.getString("CreditDebit");
                try {
                    double valueBalance = Double.parseDouble(winLoss);

                    // Locale.US fixes comma grouping and a dot decimal whatever the device locale,
                    // and the pattern always shows two decimals; for example, 1234.5 becomes
                    // 1,234.50 and -0.456 becomes -0.46.
                    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                    df.applyPattern("###,###,##0.00");
                    winLoss = df.format(valueBalance);

                } catch (Exception ignore) {
                }

            }

            if (jObj.has("Date"))
                this.winLostDate = jObj.getString("Date");

            if (jObj.has("IsArchive"))
                isArchive = jObj.getBoolean("IsArchive");

            if (jObj.has("Turnover")) {
                stake = jObj.getString("Turnover");
                // There is no inner catch here, so a Turnover that is not a number throws to the
                // outer catch and leaves stake as the raw Turnover text; 98765 becomes 98,765.00,
                // but an unparsable value stays unformatted.
                double value = Double.parseDouble(stake);

                DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                df.applyPattern("###,###,##0.00");
                stake = df.format(value);
            }

        } catch (Exception e) {
        }

    }

    private void initData() {

        no = "";
        winLostDate = "";
        oriWinLostDate = "";
        ticketCount = "";
        stake = "";
        winLoss = "";
        commission = "";
        isArchive = true;

    }

    @Override
    public String toString() {
        return "SettleGroupBetBean{" +
                "TAG='" + TAG + '\'' +
                ", no='" + no + '\'' +
                ", winLostDate='" + winLostDate + '\'' +
                ", oriWinLostDate='" + oriWinLostDate + '\'' +
                ", ticketCount='" + ticketCount + '\'' +
                ", stake='" + stake + '\'' +
                ", winLoss='" + winLoss + '\'' +
                ", commission='" + commission + '\'' +
                ", isArchive='" + isArchive + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Seven strings and then one byte; the Parcel constructor reads them in exactly this
        // order, and the two must change together.
        dest.writeString(this.no);
        dest.writeString(this.winLostDate);
        dest.writeString(this.oriWinLostDate);
        dest.writeString(this.ticketCount);
        dest.writeString(this.stake);
        dest.writeString(this.winLoss);
        dest.writeString(this.commission);
        dest.writeByte(this.isArchive ? (byte) 1 : (byte) 0);
    }

    public SettleGroupBetBean(Parcel in) {

        this.no = in.readString();
        this.winLostDate = in.readString();
        this.oriWinLostDate = in.readString();
        this.ticketCount = in.readString();
        this.stake = in.readString();
        this.winLoss = in.readString();
        this.commission = in.readString();
        this.isArchive = in.readByte() != 0;
    }

    public static final Creator<SettleGroupBetBean> CREATOR = new Creator<SettleGroupBetBean>() {

        @Override
        public SettleGroupBetBean createFromParcel(Parcel source) {
            return new SettleGroupBetBean(source);
        }

        @Override
        public SettleGroupBetBean[] newArray(int size) {
            return new SettleGroupBetBean[size];
        }

    };

    public String getCommission() {
        return commission;
    }

    public boolean getIsArchive() {
        return isArchive;
    }

    public String getNo() {
        return no;
    }

    public String getOriWinLostDate() {
        return oriWinLostDate;
    }

    public String getStake() {
        return stake;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public String getWinLoss() {
        return winLoss;
    }

    public String getWinLostDate() {
        return winLostDate;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setIsArchive(boolean isArchive) {
        this.isArchive = isArchive;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public void setOriWinLostDate(String oriWinLostDate) {
        this.oriWinLostDate = oriWinLostDate;
    }

    public void setStake(String stake) {
        this.stake = stake;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setWinLoss(String winLoss) {
        this.winLoss = winLoss;
    }

    public void setWinLostDate(String winLostDate) {
        this.winLostDate = winLostDate;
    }
}
