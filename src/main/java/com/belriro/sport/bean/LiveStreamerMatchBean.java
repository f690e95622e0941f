/*
 * Holds one match for a live-stream listing: sport, league id and name, match id, team ids and
 * names, kickoff time and a global show time. It can be built from a JSONObject with PascalCase
 * keys or from a Parcel. The JSON constructor resets defaults through initData and then copies
 * each key that is present. The Parcel constructor and writeToParcel must agree on field order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LiveStreamerMatchBean implements Parcelable {
    /**
     * These initializers give the same defaults that initData sets. The Parcel constructor
     * overwrites every field anyway.
     */
    private int sportType = 0 ;
    private long leagueId = 0 ;
    private String leagueName = "" ;
    private long matchId = 0 ;
    private long homeId = 0 ;
    private long awayId = 0 ;
    private String homeName  = "" ;
    private String awayName  = "" ;
    private long kickoffTime = 0 ;
    private long globalShowTime = 0 ;


    //==============================================

    /**
     * 建構子 I
     * @param obj
     */
    public LiveStreamerMatchBean(JSONObject obj) {
        // Resets all fields, so a key that is missing, or comes after a failed read, leaves an
        // empty string or zero.
        initData();

        // One try covers all keys, so parsing stops at the first value that cannot be converted.
        // For example, {"SportType":1,"LeagueId":"x","MatchId":5} gives sportType 1, then getLong
        // on "x" throws, and leagueId and matchId both stay 0. Numeric strings such as "5" are
        // converted by org.json and do not fail. A null obj is also absorbed by the catch.
        try {

            // 是否帶入體育種類
            if ( obj.has("SportType") ) {
                // Keys here are PascalCase, such as "SportType", unlike the lower camel case keys
                // LiveStreamerData reads.
                sportType = obj.getInt("SportType");
            }

            // 是否帶入聯盟 ID
            if ( obj.has("LeagueId") ) {
                leagueId = obj.getLong("LeagueId");
            }

            // 是否帶入聯盟名稱
            if ( obj.has("LeagueName") ) {
                leagueName = obj.getString("LeagueName");
            }

            // 是否帶入比賽 ID
            if ( obj.has("MatchId") ) {
                matchId = obj.getLong("MatchId");
            }

            // 是否帶入主隊 ID
            if ( obj.has("HomeId") ) {
                homeId = obj.getLong("HomeId");
            }

            // 是否帶入客隊 ID
            if ( obj.has("AwayId") ) {
                awayId = obj.getLong("AwayId");
            }

            // 是否帶入主隊名稱
            if ( obj.has("HomeName") ) {
                homeName = obj.getString("HomeName");
            }

            // 是否帶入客隊名稱
            if ( obj.has("AwayName") ) {
                awayName = obj.getString("AwayName");
            }

            // 是否帶入開賽時間
            if ( obj.has("KickoffTime") ) {
                kickoffTime = obj.getLong("KickoffTime");
            }

            // 是否帶入全域顯示時間
            if ( obj.has("GlobalShowTime") ) {
                globalShowTime = obj.getLong("GlobalShowTime");
            }

        } catch (Exception e){}
    }

    /**
     * 建構子 II
     * @param in
     */
    public LiveStreamerMatchBean(Parcel in) {
        // Field order is int, then longs and strings exactly as writeToParcel emits them. Adding a
        // field means adding it in the same position in both methods.
        sportType = in.readInt() ;
        leagueId = in.readLong() ;
        leagueName = in.readString() ;
        matchId = in.readLong() ;
        homeId = in.readLong() ;
        awayId = in.readLong() ;
        homeName = in.readString() ;
        awayName = in.readString() ;
        kickoffTime = in.readLong() ;
        globalShowTime = in.readLong() ;

    }

    /**
     * 初始化資料
     */
    private void initData() {
        sportType = 0 ;
        leagueId = 0 ;
        leagueName = "" ;
        matchId = 0 ;
        homeId = 0 ;
        awayId = 0 ;
        homeName  = "" ;
        awayName  = "" ;
        kickoffTime = 0 ;
        globalShowTime = 0 ;
    }

    @Override
    public String toString() {
        // String fields are added without quotes, so an empty name shows as nothing after the
        // equals sign.
        return "LiveStreamerMatchBean{" +
                "sportType=" + sportType +
                ", leagueId=" + leagueId +
                ", leagueName=" + leagueName +
                ", matchId=" + matchId +
                ", homeId=" + homeId +
                ", awayId=" + awayId +
                ", homeName=" + homeName +
                ", awayName=" + awayName +
                ", kickoffTime=" + kickoffTime +
                ", globalShowTime=" + globalShowTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the read order in the Parcel constructor. Any reordering here corrupts every
        // field read after the change.
        dest.writeInt(sportType) ;
        dest.writeLong(leagueId) ;
        dest.writeString(leagueName) ;
        dest.writeLong(matchId) ;
        dest.writeLong(homeId) ;
        dest.writeLong(awayId) ;
        dest.writeString(homeName) ;
        dest.writeString(awayName) ;
        dest.writeLong(kickoffTime) ;
        dest.writeLong(globalShowTime) ;
    }

    //===========================================


    public static final Creator<LiveStreamerMatchBean> CREATOR = new Creator< LiveStreamerMatchBean >() {
        @Override
        public LiveStreamerMatchBean createFromParcel(Parcel in) {
            return new LiveStreamerMatchBean(in);
        }

        @Override
        public LiveStreamerMatchBean[] newArray(int size) {
            return new LiveStreamerMatchBean[size];
        }
    };

    public long getAwayId() {
        return awayId;
    }

    public String getAwayName() {
        return awayName;
    }

    public long getGlobalShowTime() {
        return globalShowTime;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getHomeName() {
        return homeName;
    }

    public long getKickoffTime() {
        return kickoffTime;
    }

    public long getLeagueId() {
        return leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public long getMatchId() {
        return matchId;
    }

    public int getSportType() {
        return sportType;
    }

    public void setAwayId(long awayId) {
        this.awayId = awayId;
    }

    public void setAwayName(String awayName) {
        this.awayName = awayName;
    }

    public void setGlobalShowTime(long globalShowTime) {
        this.globalShowTime = globalShowTime;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setKickoffTime(long kickoffTime) {
        this.kickoffTime = kickoffTime;
    }

    public void setLeagueId(long leagueId) {
        this.leagueId = leagueId;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
