/*
 * Holds one betting option's price, handicap and related flags, built either from a server JSON
 * object or rebuilt from a Parcel. The JSON constructor first applies the initData defaults and
 * then fills only the keys that are present, keeping the whole source object in betObject. The
 * Parcel path reads fields back in exactly the order writeToParcel writes them, turning betObject
 * into a string and back through parsToJson. changeType and lastChangeTime are never read from
 * JSON; they change only through their setters and are carried across parceling.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 投注資訊，比如投注項的key,賠率，所屬賽事的盤口值等
 */
public class BetBean implements Parcelable{
    private String sid;//投注項的key
    private double bet;//顯示賠率
    /**
     * Price text taken from the Price2 key, kept apart from the numeric bet parsed from Price.
     */
    private String displayBet;
    private double line;//投注項所屬賽事的盤口
    private String displayHDP;//盤口值
    private int changeType;//盤口賠率變化類型
    private long lastChangeTime;//賠率最近變化時間
    private String info;
    /**
     * The JSON object the bean was parsed from, or null; it is parceled as its string form, and a
     * null is written as an empty string.
     */
    private JSONObject betObject;
    /**
     * Stored as 1 or 0 when filled from a JSON boolean, as mmr is too; the Parcel and setter paths
     * accept any int.
     */
    private int fav;
    private int percentage;
    private int mmr;
    private String oddsFlex;

    public BetBean() {
        initData();
    }

    /**
     * Gives every field a non-null default so a JSON object missing optional keys leaves empty
     * strings and zeros rather than nulls; the Parcel constructor does not call it.
     */
    private void initData() {
        sid="";
        bet=0;
        displayBet="";
        line=0;
        displayHDP="";
        changeType=0;
        lastChangeTime=0;
        info="";
        betObject=null;
        fav=0;
        percentage = 0;
        mmr = 0;
        oddsFlex = "";

    }

    /**
     * Returns null for an empty string, which is how writeToParcel encodes a null betObject, and
     * also null when the text is not valid JSON, because the exception is swallowed. extras must
     * be non-null, since isEmpty is called on it.
     */
    private JSONObject parsToJson(String extras){
        JSONObject tmp = null;
        if(!extras.isEmpty()){
            try {
                tmp = new JSONObject(extras);
            }catch (Exception ex){}
        }
        return tmp;
    }

    @Override
    public String toString() {
        return "BetBean{" +
                "sid='" + sid + '\'' +
                ", bet=" + bet +
                ", displayBet='" + displayBet + '\'' +
                ", line=" + line +
                ", displayHDP='" + displayHDP + '\'' +
                ", changeType=" + changeType +
                ", lastChangeTime=" + lastChangeTime +
                ", info='" + info + '\'' +
                ", betObject=" + betObject +
                ", mmr="+mmr+
                ", fav="+fav+
                ", percentage="+percentage+
                ", oddsFlex="+oddsFlex+
                '}';
    }

    /**
     * Write order must match the Parcel constructor field for field; a new field needs its write
     * and its read at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sid);
        dest.writeDouble(bet);
        dest.writeString(displayBet);
        dest.writeDouble(line);
        dest.writeString(displayHDP);
        dest.writeInt(changeType);
        dest.writeLong(lastChangeTime);
        dest.writeString(info);
        dest.writeString(betObject==null?"":betObject.toString());
        dest.writeInt(mmr);
        dest.writeInt(fav);
        dest.writeInt(percentage);
        dest.writeString(oddsFlex);
    }
    /**
     * sid, Price and Price2 are required. If any of them is missing, the throw is swallowed and
     * every later field keeps its initData default, including betObject staying null. A later
     * failure, such as a non-boolean "mmr", likewise leaves the fields after it at their defaults
     * while the earlier ones keep their parsed values.
     */
    public BetBean(JSONObject json){
        initData();
        try {
            sid = json.getString("sid");
            bet = json.getDouble("Price");
            displayBet = json.getString("Price2");
            if (json.has("line")) {
                line = json.getDouble("line");
            }
            if (json.has("displayHDP")) {
                displayHDP = json.getString("displayHDP");
            }
            if (json.has("Info")) {
                info = json.getString("Info");
            }
            if(json.has("mmr")){
                // A JSON true becomes 1 and false becomes 0.
                mmr = json.getBoolean("mmr")?1:0;
            }
            if (json.has("fav")) {
                fav = json.getBoolean("fav")?1:0;
            }
            if (json.has("percentage")) {
                percentage = json.getInt("percentage");
            }
            if (json.has("OddsFlex")) {
                oddsFlex = json.getString("OddsFlex");
            }
            // Assigned last, so betObject is non-null only when every read above succeeded.
            betObject = json;
        }catch (Exception e){}
    }


    /**
     * No defaults are applied first; each field takes exactly the value written, in
     * writeToParcel's order.
     */
    public BetBean(Parcel in) {
        sid=in.readString();
        bet=in.readDouble();
        displayBet=in.readString();
        line=in.readDouble();
        displayHDP=in.readString();
        changeType=in.readInt();
        lastChangeTime=in.readLong();
        info = in.readString();
        // The empty string written for a null betObject turns back into null here.
        betObject = parsToJson(in.readString());
        mmr = in.readInt();
        fav = in.readInt();
        percentage = in.readInt();
        oddsFlex = in.readString();
    }

    /**
     * Android's Parcelable contract needs this static field to rebuild the bean from a Parcel.
     */
    public static final Creator<BetBean> CREATOR = new Creator<BetBean>() {
        @Override
        public BetBean createFromParcel(Parcel parcel) {
            return new BetBean(parcel);
        }

        @Override
        public BetBean[] newArray(int i) {
            return new BetBean[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public double getBet() {
        return bet;
    }

    public JSONObject getBetObject() {
        return betObject;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getDisplayBet() {
        return displayBet;
    }

    public String getDisplayHDP() {
        return displayHDP;
    }

    public int getFav() {
        return fav;
    }

    public String getInfo() {
        return info;
    }

    public long getLastChangeTime() {
        return lastChangeTime;
    }

    public double getLine() {
        return line;
    }

    public int getMmr() {
        return mmr;
    }

    public String getOddsFlex() {
        return oddsFlex;
    }

    public int getPercentage() {
        return percentage;
    }

    public String getSid() {
        return sid;
    }

    public void setBet(double bet) {
        this.bet = bet;
    }

    public void setBetObject(JSONObject betObject) {
        this.betObject = betObject;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setDisplayBet(String displayBet) {
        this.displayBet = displayBet;
    }

    public void setDisplayHDP(String displayHDP) {
        this.displayHDP = displayHDP;
    }

    public void setFav(int fav) {
        this.fav = fav;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLastChangeTime(long lastChangeTime) {
        this.lastChangeTime = lastChangeTime;
    }

    public void setLine(double line) {
        this.line = line;
    }

    public void setMmr(int mmr) {
        this.mmr = mmr;
    }

    public void setOddsFlex(String oddsFlex) {
        this.oddsFlex = oddsFlex;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
