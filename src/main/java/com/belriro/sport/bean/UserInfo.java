/*
 * Holds the account fields of the login answer and carries them between screens as a Parcelable.
 * The no-argument constructor gives empty strings, zeros and false. The JSON constructor starts
 * from those defaults and overrides each field whose key is present. The Parcel constructor
 * restores the fields in exactly the order writeToParcel writes them, with each boolean sent as an
 * int. After construction only ugroup can change, through setUgroup.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "UserInfo" object of the login answer: the account's currency, country, agent site, user
 * group, spread and the switches that limit what it may see.
 */
public class UserInfo implements Parcelable {

    /**
     * Once either non-Parcel constructor has run, the string fields are non-null, because initData
     * sets them to "" before anything reads them.
     */
    private String currency;
    private int exchangeid;
    private String countryCode;
    private String country;
    private int customerClass;
    private int agentSiteID;
    private String nickname;
    private String ugroup;
    private int spread;
    private int statementOnly;
    private String vipLevel;
    private boolean onlySabaLeague;
    private boolean disableSabaSport;
    private boolean disableCasino;
    private boolean displayMyanmarOdds;

    /**
     * initData sets only the string fields. The int and boolean fields keep Java's defaults of 0
     * and false.
     */
    public UserInfo() {
        initData();
    }

    /**
     * Keys that are missing keep their defaults ("" or 0 or false).
     */
    public UserInfo(JSONObject obj) {
        // initData must run first because each optX call below uses the field's current value as
        // its fallback. Without it, a missing string key would leave the field null instead of "".
        initData();
        currency = obj.optString("Currency", currency);
        // optInt also coerces numeric values such as "5" or 5.0 to 5. A value that cannot be read
        // as an int keeps the fallback.
        exchangeid = obj.optInt("Exchangeid", exchangeid);
        countryCode = obj.optString("CountryCode", countryCode);
        country = obj.optString("Country", country);
        customerClass = obj.optInt("CustomerClass", customerClass);
        agentSiteID = obj.optInt("AgentSiteID", agentSiteID);
        nickname = obj.optString("Nickname", nickname);
        ugroup = obj.optString("Ugroup", ugroup);
        spread = obj.optInt("Spread", spread);
        statementOnly = obj.optInt("StatementOnly", statementOnly);
        vipLevel = obj.optString("VIPLevel", vipLevel);
        // optBoolean accepts true or false, or the strings "true" and "false" in any case. Any
        // other value keeps the fallback.
        onlySabaLeague = obj.optBoolean("OnlySabaLeague", onlySabaLeague);
        disableSabaSport = obj.optBoolean("DisableSabaSport", disableSabaSport);
        disableCasino = obj.optBoolean("DisableCasino", disableCasino);
        displayMyanmarOdds = obj.optBoolean("DisplayMyanmarOdds", displayMyanmarOdds);
    }

    private void initData() {
        currency = "";
        countryCode = "";
        country = "";
        nickname = "";
        ugroup = "";
        vipLevel = "";
    }

    /**
     * initData is not called here, so each string is exactly what the parcel holds.
     */
    protected UserInfo(Parcel in) {
        // Same order as writeToParcel.
        currency = in.readString();
        exchangeid = in.readInt();
        countryCode = in.readString();
        country = in.readString();
        customerClass = in.readInt();
        agentSiteID = in.readInt();
        nickname = in.readString();
        ugroup = in.readString();
        spread = in.readInt();
        statementOnly = in.readInt();
        vipLevel = in.readString();
        // A non-zero int is true, which matches the 1 or 0 that writeToParcel writes.
        onlySabaLeague = in.readInt() != 0;
        disableSabaSport = in.readInt() != 0;
        disableCasino = in.readInt() != 0;
        displayMyanmarOdds = in.readInt() != 0;
    }

    /**
     * The write order must mirror the Parcel constructor. A new field has to go in at the same
     * position in both places, because one mismatch shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currency);
        dest.writeInt(exchangeid);
        dest.writeString(countryCode);
        dest.writeString(country);
        dest.writeInt(customerClass);
        dest.writeInt(agentSiteID);
        dest.writeString(nickname);
        dest.writeString(ugroup);
        dest.writeInt(spread);
        dest.writeInt(statementOnly);
        dest.writeString(vipLevel);
        // Example: with disableCasino true and the other flags false, the last four ints are 0, 0,
        // 1, 0.
        dest.writeInt(onlySabaLeague ? 1 : 0);
        dest.writeInt(disableSabaSport ? 1 : 0);
        dest.writeInt(disableCasino ? 1 : 0);
        dest.writeInt(displayMyanmarOdds ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    @Override
    public String toString() {
        // Only five of the fields appear in this text.
        return "UserInfo{" +
                "currency='" + currency + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", agentSiteID=" + agentSiteID +
                ", ugroup='" + ugroup + '\'' +
                ", statementOnly=" + statementOnly +
                '}';
    }

    public String getCurrency() {
        return currency;
    }

    public int getExchangeid() {
        return exchangeid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountry() {
        return country;
    }

    public int getCustomerClass() {
        return customerClass;
    }

    public int getAgentSiteID() {
        return agentSiteID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUgroup() {
        return ugroup;
    }

    /**
     * ugroup is the only field with a setter. Every other field is fixed once the object is built.
     */
    public void setUgroup(String ugroup) {
        this.ugroup = ugroup;
    }

    public int getSpread() {
        return spread;
    }

    public int getStatementOnly() {
        return statementOnly;
    }

    public String getVIPLevel() {
        return vipLevel;
    }

    public boolean isOnlySabaLeague() {
        return onlySabaLeague;
    }

    public boolean isDisableSabaSport() {
        return disableSabaSport;
    }

    public boolean isDisableCasino() {
        return disableCasino;
    }

    public boolean isDisplayMyanmarOdds() {
        return displayMyanmarOdds;
    }
}
