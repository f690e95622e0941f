/*
 * Carries one live-stream entry: image URL, sport, time, and the names and ids of the home and
 * away teams. It can be filled from a JSONObject whose keys are lower camel case, passed through a
 * Parcel, or printed as JSON through Gson. initData sets blank defaults first, and loadData
 * overwrites only the keys that are present.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LiveStreamerData implements Parcelable {
    /**
     * These SerializedName keys control the JSON that Gson writes in toString. loadData reads the
     * same key strings by hand.
     */
    @SerializedName("imgUrl")
    private String imgUrl ;
    @SerializedName("sportType")
    private int sportType ;
    @SerializedName("time")
    private long time ;
    @SerializedName("homeName")
    private String homeName ;
    @SerializedName("awayName")
    private String awayName ;
    @SerializedName("homeId")
    private long homeId ;
    @SerializedName("awayId")
    private long awayId ;

    //==============================================

    /**
     * 建構子 I
     */
    public LiveStreamerData() {
        initData();
    }

    /**
     * 建構子 II
     * @param obj
     */
    public LiveStreamerData(JSONObject obj) {
        // initData runs first, so any key that is absent or fails to parse keeps its empty-string
        // or zero default.
        initData();
        loadData( obj );
    }

    /**
     * 建構子 III
     * @param in
     */
    public LiveStreamerData(Parcel in) {
        // Does not call initData. Every field comes from the parcel, in the same order
        // writeToParcel uses, and a string written as null reads back as null.
        imgUrl = in.readString() ;
        sportType = in.readInt() ;
        time = in.readLong() ;
        homeName = in.readString() ;
        awayName = in.readString() ;
        homeId = in.readLong() ;
        awayId = in.readLong() ;

    }

    /**
     * 初始化資料
     */
    private void initData() {
        imgUrl = "" ;
        sportType = 0 ;
        time = 0 ;
        homeName  = "" ;
        awayName  = "" ;
        homeId = 0 ;
        awayId = 0 ;
    }

    /**
     * 讀入 LiveStreamerData 資料
     * @param dataObj
     */
    public void loadData( JSONObject dataObj ) {
        // A single try wraps every read, so the first failure stops the rest. For example, with
        // {"sportType":3,"time":"x","homeId":9}, sportType becomes 3, getLong("time") throws, and
        // homeId stays 0. A null dataObj throws NullPointerException on has(), which the catch
        // also absorbs. When called again on an existing object, it overwrites only the keys
        // present in the new JSON.
        try {

            // 是否帶入圖片網址
            if( dataObj.has("imgUrl") ) {
                imgUrl = dataObj.getString("imgUrl");
            }

            // 是否帶入運動項目
            if( dataObj.has("sportType") ) {
                sportType = dataObj.getInt("sportType");
            }

            // 是否帶入時間
            if( dataObj.has("time") ) {
                time = dataObj.getLong("time");
            }

            // 是否帶入主隊名稱
            if( dataObj.has("homeName") ) {
                homeName = dataObj.getString("homeName");
            }

            // 是否帶入客隊名稱
            if( dataObj.has("awayName") ) {
                awayName = dataObj.getString("awayName");
            }

            // 是否帶入主隊 ID
            if( dataObj.has("homeId") ) {
                homeId = dataObj.getLong("homeId");
            }
            // 是否帶入客隊 ID
            if( dataObj.has("awayId") ) {
                awayId = dataObj.getLong("awayId");
            }

        } catch (Exception e){}
    }

    @Override
    public String toString() {
        // Creates a new Gson instance on each call and serializes the fields under their
        // SerializedName keys.
        return (new Gson()).toJson( this ) ;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor, which reads string, int, long, string,
        // string, long, long.
        dest.writeString(imgUrl) ;
        dest.writeInt(sportType) ;
        dest.writeLong(time) ;
        dest.writeString(homeName) ;
        dest.writeString(awayName) ;
        dest.writeLong(homeId) ;
        dest.writeLong(awayId) ;
    }

    //===========================================


    public static final Creator<LiveStreamerData> CREATOR = new Creator< LiveStreamerData >() {
        @Override
        public LiveStreamerData createFromParcel(Parcel in) {
            return new LiveStreamerData(in);
        }

        @Override
        public LiveStreamerData[] newArray(int size) {
            return new LiveStreamerData[size];
        }
    };


    public long getAwayId() {
        return awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getSportType() {
        return sportType;
    }

    public long getTime() {
        return time;
    }

    public void setAwayId(long awayId) {
        this.awayId = awayId;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
