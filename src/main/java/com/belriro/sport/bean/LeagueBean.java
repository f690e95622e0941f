/*
 * Holds a league entry: sport type, numeric league id, a general name plus one name per language
 * key, a country code, a display mode, three match codes and a group id. Instances come from JSON,
 * from a Parcel, or from two short constructors that set only an id and a name. The static copy
 * helper clones any Parcelable by writing it to a Parcel and reading it back through its Parcel
 * constructor. The Parcel writer and reader must list all twenty fields in the same order, or copy
 * and CREATOR silently shift values between fields.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class LeagueBean implements Parcelable {

    private int sportType;
    private long leagueId;
    private String leagueNameen;
    private String leagueNamech;
    private String leagueNamecs;
    private String leagueNamejp;
    private String leagueNameko;
    private String leagueNameth;
    private String leagueNamees;
    private String leagueNameel;
    private String leagueNamevn;
    private String leagueNamesc2;
    private String leagueNamemmr;
    private String countryCode;
    private int displayMode;
    private String leagueName;
    private String matchCode;
    private String lMatchCode;
    private String dMatchCode;
    private int leagueGroupId;

    /**
     * Calls init first, so every field except the three arguments is zero or an empty string. The
     * int leagueId is widened to the long field.
     */
    public LeagueBean(int leagueGroupId, int leagueId, String leagueName) {
        this.init();
        this.leagueGroupId = leagueGroupId;
        this.leagueId = leagueId;
        this.leagueName = leagueName;
    }

    // Deep copy via a Parcel round trip; falls back to the source on failure
    public static <T extends Parcelable> T copy(T source) {
        // Locking on the source only excludes other code that also synchronizes on that object.
        // For example, copy(league) on a LeagueBean writes its twenty fields, rewinds, and calls
        // LeagueBean(Parcel), giving a new object with equal field values. A Parcelable whose
        // class lacks a Parcel constructor makes the lookup throw NoSuchMethodException, and the
        // caller gets the original back.
        synchronized (source) {
            Parcel p = Parcel.obtain();
            try {
                source.writeToParcel(p, 0);
                // Rewinds the read position to the start. Writing left it at the end, so the
                // constructor would otherwise read past the data.
                p.setDataPosition(0);
                return (T) source.getClass().getDeclaredConstructor(Parcel.class).newInstance(p);
            } catch (Exception e) {
                e.printStackTrace();
                return source;
            } finally {
                // The Parcel goes back to the pool on every path, including the fallback, after
                // the new object has already read all it needs.
                p.recycle();
            }
        }
    }

    /**
     * Sets strings to "" rather than leaving them null, so getters return empty text for keys
     * absent from the JSON.
     */
    private void init() {
        sportType = 0;
        leagueId = 0;
        leagueNameen = "";
        leagueNamech = "";
        leagueNamecs = "";
        leagueNamejp = "";
        leagueNameko = "";
        leagueNameth = "";
        leagueNamees = "";
        leagueNameel = "";
        leagueNamevn = "";
        leagueNamesc2 = "";
        leagueNamemmr = "";
        countryCode = "";
        displayMode = 0;
        leagueName = "";
        matchCode = "";
        lMatchCode = "";
        dMatchCode = "";
        leagueGroupId = 0;
    }

    @Override
    public String toString() {
        return "LeagueBean2{" + "sportType=" + sportType + ", leagueId=" + leagueId
                + ", leagueNameen='" + leagueNameen + '\'' + ", leagueNamech='" + leagueNamech
                + '\'' + ", leagueNamecs='" + leagueNamecs + '\'' + ", leagueNamejp='"
                + leagueNamejp + '\'' + ", leagueNameko='" + leagueNameko + '\''
                + ", leagueNameth='" + leagueNameth + '\'' + ", leagueNamees='" + leagueNamees
                + '\'' + ", leagueNameel='" + leagueNameel + '\'' + ", leagueNamevn='"
                + leagueNamevn + '\'' + ", leagueNamesc2='" + leagueNamesc2 + '\''
                + ", leagueNamemmr='" + leagueNamemmr + '\'' + ", countryCode='" + countryCode
                + '\'' + ", displayMode=" + displayMode + ", leagueName='" + leagueName + '\''
                + ", matchCode='" + matchCode + '\'' + ", lMatchCode='" + lMatchCode + '\''
                + ", dMatchCode='" + dMatchCode + '\'' + ", leagueGroupId='" + leagueGroupId + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes sportType, leagueId, the eleven language names, countryCode, displayMode, leagueName,
     * the three match codes and leagueGroupId, in that order. The Parcel constructor reads them
     * back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeLong(this.leagueId);
        dest.writeString(this.leagueNameen);
        dest.writeString(this.leagueNamech);
        dest.writeString(this.leagueNamecs);
        dest.writeString(this.leagueNamejp);
        dest.writeString(this.leagueNameko);
        dest.writeString(this.leagueNameth);
        dest.writeString(this.leagueNamees);
        dest.writeString(this.leagueNameel);
        dest.writeString(this.leagueNamevn);
        dest.writeString(this.leagueNamesc2);
        dest.writeString(this.leagueNamemmr);
        dest.writeString(this.countryCode);
        dest.writeInt(this.displayMode);
        dest.writeString(this.leagueName);
        dest.writeString(this.matchCode);
        dest.writeString(this.lMatchCode);
        dest.writeString(this.dMatchCode);
        dest.writeInt(this.leagueGroupId);
    }

    /**
     * All keys are read inside one try whose catch is empty, so a failure is silent: the object
     * keeps the fields already set and init defaults for the rest. Key spellings must match
     * exactly, such as countrycode and displaymode in lower case and l-MatchCode with a hyphen.
     */
    public LeagueBean(JSONObject jsonObject) {
        this.init();
        try {
            if (jsonObject.has("SportType")) {
                this.setSportType(jsonObject.getInt("SportType"));
            }

            if (jsonObject.has("LeagueId")) {
                // LeagueId may arrive as a string or a number. A string such as "tp_1234" loses
                // its prefix and parses to 1234, and "987" parses to 987. A string like "abc"
                // makes parseLong throw, which ends parsing and leaves leagueId and every later
                // field at its default.
                if (jsonObject.get("LeagueId") instanceof String) {
                    String lid = jsonObject.getString("LeagueId");
                    // strip the "tp_" prefix before parsing the numeric id
                    if (lid.startsWith("tp_")) {
                        lid = lid.substring(3);
                    }

                    this.setLeagueId(Long.parseLong(lid));
                } else {
                    // A numeric LeagueId goes through getLong, which also accepts a decimal by
                    // truncating it; for example, 12.7 becomes 12.
                    this.setLeagueId(jsonObject.getLong("LeagueId"));
                }
            }

            if (jsonObject.has("LeagueNameen")) {
                this.setLeagueNameen(jsonObject.getString("LeagueNameen"));
            }

            if (jsonObject.has("LeagueNamech")) {
                this.setLeagueNamech(jsonObject.getString("LeagueNamech"));
            }

            if (jsonObject.has("LeagueNamecs")) {
                this.setLeagueNamecs(jsonObject.getString("LeagueNamecs"));
            }

            if (jsonObject.has("LeagueNamejp")) {
                this.setLeagueNamejp(jsonObject.getString("LeagueNamejp"));
            }

            if (jsonObject.has("LeagueNameko")) {
                this.setLeagueNameko(jsonObject.getString("LeagueNameko"));
            }

            if (jsonObject.has("LeagueNameth")) {
                this.setLeagueNameth(jsonObject.getString("LeagueNameth"));
            }

            if (jsonObject.has("LeagueNamees")) {
                this.setLeagueNamees(jsonObject.getString("LeagueNamees"));
            }

            if (jsonObject.has("LeagueNameel")) {
                this.setLeagueNameel(jsonObject.getString("LeagueNameel"));
            }

            if (jsonObject.has("LeagueNamevn")) {
                this.setLeagueNamevn(jsonObject.getString("LeagueNamevn"));
            }

            if (jsonObject.has("LeagueNamesc2")) {
                this.setLeagueNamesc2(jsonObject.getString("LeagueNamesc2"));
            }

            if (jsonObject.has("LeagueNamemmr")) {
                this.setLeagueNamemmr(jsonObject.getString("LeagueNamemmr"));
            }

            if (jsonObject.has("countrycode")) {
                this.setCountryCode(jsonObject.getString("countrycode"));
            }

            if (jsonObject.has("displaymode")) {
                this.setDisplayMode(jsonObject.getInt("displaymode"));
            }

            if (jsonObject.has("LeagueName")) {
                this.setLeagueName(jsonObject.getString("LeagueName"));
            }

            if (jsonObject.has("MatchCode")) {
                this.setMatchCode(jsonObject.getString("MatchCode"));
            }

            if (jsonObject.has("l-MatchCode")) {
                this.setlMatchCode(jsonObject.getString("l-MatchCode"));
            }

            if (jsonObject.has("d-MatchCode")) {
                this.setdMatchCode(jsonObject.getString("d-MatchCode"));
            }

            if (jsonObject.has("LeagueGroupId")) {
                // getInt also accepts a numeric string such as "5". Anything it cannot convert
                // throws into the empty catch, leaving leagueGroupId at 0.
                this.setLeagueGroupId(jsonObject.getInt("LeagueGroupId"));
            }

        } catch (Exception e) {

        }
    }

    /**
     * Unlike the other constructors, this one does not call init. Every string field except
     * leagueName starts as null and the ints as 0. toString prints these as null, and writeString
     * carries null through a Parcel.
     */
    public LeagueBean(long leagueId, String leagueName) {
        this.leagueId = leagueId;
        this.leagueName = leagueName;
    }

    /**
     * Called by CREATOR, and through reflection by copy. Its signature must stay a single Parcel
     * parameter for copy's getDeclaredConstructor lookup to find it.
     */
    public LeagueBean(Parcel in) {
        this.sportType = in.readInt();
        this.leagueId = in.readLong();
        this.leagueNameen = in.readString();
        this.leagueNamech = in.readString();
        this.leagueNamecs = in.readString();
        this.leagueNamejp = in.readString();
        this.leagueNameko = in.readString();
        this.leagueNameth = in.readString();
        this.leagueNamees = in.readString();
        this.leagueNameel = in.readString();
        this.leagueNamevn = in.readString();
        this.leagueNamesc2 = in.readString();
        this.leagueNamemmr = in.readString();
        this.countryCode = in.readString();
        this.displayMode = in.readInt();
        this.leagueName = in.readString();
        this.matchCode = in.readString();
        this.lMatchCode = in.readString();
        this.dMatchCode = in.readString();
        this.leagueGroupId = in.readInt();
    }

    /**
     * newArray returns an array of nulls of the requested size, and createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Creator<LeagueBean> CREATOR = new Creator<LeagueBean>() {
        @Override
        public LeagueBean createFromParcel(Parcel source) {
            return new LeagueBean(source);
        }

        @Override
        public LeagueBean[] newArray(int size) {
            return new LeagueBean[size];
        }
    };

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getLeagueGroupId() {
        return leagueGroupId;
    }

    public void setLeagueGroupId(int leagueGroupId) {
        this.leagueGroupId = leagueGroupId;
    }

    public long getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(long leagueId) {
        this.leagueId = leagueId;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public String getLeagueNamech() {
        return leagueNamech;
    }

    public void setLeagueNamech(String leagueNamech) {
        this.leagueNamech = leagueNamech;
    }

    public String getLeagueNamecs() {
        return leagueNamecs;
    }

    public void setLeagueNamecs(String leagueNamecs) {
        this.leagueNamecs = leagueNamecs;
    }

    public String getLeagueNameel() {
        return leagueNameel;
    }

    public void setLeagueNameel(String leagueNameel) {
        this.leagueNameel = leagueNameel;
    }

    public String getLeagueNameen() {
        return leagueNameen;
    }

    public void setLeagueNameen(String leagueNameen) {
        this.leagueNameen = leagueNameen;
    }

    public String getLeagueNamees() {
        return leagueNamees;
    }

    public void setLeagueNamees(String leagueNamees) {
        this.leagueNamees = leagueNamees;
    }

    public String getLeagueNamejp() {
        return leagueNamejp;
    }

    public void setLeagueNamejp(String leagueNamejp) {
        this.leagueNamejp = leagueNamejp;
    }

    public String getLeagueNameko() {
        return leagueNameko;
    }

    public void setLeagueNameko(String leagueNameko) {
        this.leagueNameko = leagueNameko;
    }

    public String getLeagueNamemmr() {
        return leagueNamemmr;
    }

    public void setLeagueNamemmr(String leagueNamemmr) {
        this.leagueNamemmr = leagueNamemmr;
    }

    public String getLeagueNamesc2() {
        return leagueNamesc2;
    }

    public void setLeagueNamesc2(String leagueNamesc2) {
        this.leagueNamesc2 = leagueNamesc2;
    }

    public String getLeagueNameth() {
        return leagueNameth;
    }

    public void setLeagueNameth(String leagueNameth) {
        this.leagueNameth = leagueNameth;
    }

    public String getLeagueNamevn() {
        return leagueNamevn;
    }

    public void setLeagueNamevn(String leagueNamevn) {
        this.leagueNamevn = leagueNamevn;
    }

    public String getMatchCode() {
        return matchCode;
    }

    public void setMatchCode(String matchCode) {
        this.matchCode = matchCode;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * The getter and setter names keep the lower-case d and l prefixes of the fields. dMatchCode
     * is filled from the "d-MatchCode" key and lMatchCode from "l-MatchCode".
     */
    public String getdMatchCode() {
        return dMatchCode;
    }

    public void setdMatchCode(String dMatchCode) {
        this.dMatchCode = dMatchCode;
    }

    public String getlMatchCode() {
        return lMatchCode;
    }

    public void setlMatchCode(String lMatchCode) {
        this.lMatchCode = lMatchCode;
    }
}
