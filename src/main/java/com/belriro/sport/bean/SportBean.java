/*
 * Describes a sport query by sport type, mode, market id, count and bet type group, and converts
 * it to and from JSON and a Parcel. The JSON constructor reads the same five keys that
 * toJsonObject writes. The four-argument constructor skips initData and leaves betTypeGroup null
 * until setBetTypeGroup is called. The parcel path writes two ints and three strings in a fixed
 * order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SportBean implements Parcelable {

    private int sportType;
    private String mode;
    private String marketId;     //盘口ID
    private int count;
    private String betTypeGroup; //投注类型组

    /**
     * Does not call initData, so betTypeGroup starts as null rather than empty.
     */
    public SportBean(int sportType, String mode, String marketId, int count) {

        this.sportType = sportType;
        this.mode = mode;
        this.marketId = marketId;
        this.count = count;

    }

    /**
     * Called only by the JSON constructor, so any absent key reads as 0 or an empty string.
     */
    private void initData() {

        this.sportType = 0;
        this.mode = "";
        this.marketId = "";
        this.count = 0;
        this.betTypeGroup = "";
    }

    /**
     * JSONObject.put with a null value leaves the key out. A bean from the four-argument
     * constructor with no setBetTypeGroup call therefore yields no BetTypeGroup key.
     */
    public JSONObject toJsonObject() {

        try {

            JSONObject jObj = new JSONObject();

            jObj.put("SportType", this.sportType);
            jObj.put("Mode", this.mode);
            jObj.put("MarketId", this.marketId);
            jObj.put("Count", this.count);
            jObj.put("BetTypeGroup", this.betTypeGroup);

            return jObj;

        } catch (Exception e) {

        }

        // Reached only if a put throws, so the caller gets an empty object instead of a partly
        // filled one.
        return new JSONObject();

    }

    @Override
    public String toString() {
        return "SportBean{" +
                "sportType=" + sportType +
                ", mode='" + mode + '\'' +
                ", marketId='" + marketId + '\'' +
                ", count=" + count +
                ", betTypeGroup='" + betTypeGroup + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // betTypeGroup is written last, so a bean read back from a parcel keeps it.
        dest.writeInt(this.sportType);
        dest.writeString(this.mode);
        dest.writeString(this.marketId);
        dest.writeInt(this.count);
        dest.writeString(this.betTypeGroup);
    }

    /**
     * A value org.json cannot read as an int, or a non-string where a string is expected, throws
     * and leaves every later key at its initData default.
     */
    public SportBean(JSONObject jObj) {

        this.initData();

        try {

            if (jObj.has("SportType"))
                this.sportType = jObj.getInt("SportType");

            if (jObj.has("Mode"))
                this.mode = jObj.getString("Mode");

            if (jObj.has("MarketId"))
                this.marketId = jObj.getString("MarketId");

            if (jObj.has("Count"))
                this.count = jObj.getInt("Count");

            if (jObj.has("BetTypeGroup"))
                this.betTypeGroup = jObj.getString("BetTypeGroup");

        } catch (Exception e) {
        }
    }

    /**
     * Reads the five written values in the same order.
     */
    public SportBean(Parcel in) {

        this.sportType = in.readInt();
        this.mode = in.readString();
        this.marketId = in.readString();
        this.count = in.readInt();
        this.betTypeGroup = in.readString();
    }

    public static final Creator<SportBean> CREATOR = new Creator<SportBean>() {

        @Override
        public SportBean createFromParcel(Parcel source) {
            return new SportBean(source);
        }

        @Override
        public SportBean[] newArray(int size) {
            return new SportBean[size];
        }

    };

    /*
     * Getter , Setter
     * */

    public String getBetTypeGroup() {
        return betTypeGroup;
    }

    public int getCount() {
        return count;
    }

    public String getMarketId() {
        return marketId;
    }

    public String getMode() {
        return mode;
    }

    public int getSportType() {
        return sportType;
    }

    public void setBetTypeGroup(String betTypeGroup) {
        this.betTypeGroup = betTypeGroup;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
