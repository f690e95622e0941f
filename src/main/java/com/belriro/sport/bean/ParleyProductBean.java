/*
 * Holds six string values for a parlay product and carries them between Android components as a
 * Parcelable. Values come in only through the six-argument constructor or the setters.
 * writeToParcel and the Parcel constructor move them in one fixed order, and CREATOR is what the
 * framework calls to rebuild instances.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ParleyProductBean implements Parcelable {

    /**
     * All six are stored as given, with no parsing or range checks, and any of them may be null if
     * the constructor received null.
     */
    private String productType, displayOdds, minBet, maxBet, bet, payout;

    public ParleyProductBean(String productType, String displayOdds, String minBet, String maxBet, String bet, String payout) {
        this.productType = productType;
        this.displayOdds = displayOdds;
        this.minBet = minBet;
        this.maxBet = maxBet;
        this.bet = bet;
        this.payout = payout;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The write order here must match the read order in the Parcel constructor; adding,
        // dropping or reordering a field in only one place shifts every later value into the wrong
        // field.
        dest.writeString(productType);
        dest.writeString(displayOdds);
        dest.writeString(minBet);
        dest.writeString(maxBet);
        dest.writeString(bet);
        dest.writeString(payout);

    }

    public static final Creator<ParleyProductBean> CREATOR = new Creator<ParleyProductBean>() {

        public ParleyProductBean createFromParcel(Parcel source) {
            return new ParleyProductBean(source);
        }

        public ParleyProductBean[] newArray(int size) {
            return new ParleyProductBean[size];
        }

    };

    /**
     * Reads the six strings back in exactly the order writeToParcel wrote them, then hands the
     * result to CREATOR.createFromParcel.
     */
    public ParleyProductBean(Parcel in) {
        productType = in.readString();
        displayOdds = in.readString();
        minBet = in.readString();
        maxBet = in.readString();
        bet = in.readString();
        payout = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors.
        return 0;
    }


    /**
     * Get & Set
     **/

    public String getBet() {
        return bet;
    }

    public String getDisplayOdds() {
        return displayOdds;
    }

    public String getMaxBet() {
        return maxBet;
    }

    public String getMinBet() {
        return minBet;
    }

    public String getPayout() {
        return payout;
    }

    public String getProductType() {
        return productType;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    public void setDisplayOdds(String displayOdds) {
        this.displayOdds = displayOdds;
    }

    public void setMaxBet(String maxBet) {
        this.maxBet = maxBet;
    }

    public void setMinBet(String minBet) {
        this.minBet = minBet;
    }

    public void setPayout(String payout) {
        this.payout = payout;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

}
