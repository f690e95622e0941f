/*
 * Holds one group of matches for a single league, or a placeholder group whose kind is given only
 * by the type code. It can be passed through an Android Parcel and deep-copied. writeToParcel and
 * the Parcel constructor must handle the five fields in the same order, and copy() depends on that
 * pairing. The live flag is taken from the first match in the list.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class LeagueGroupBean implements Parcelable {

    private long leagueId = 0;
    /**
     * Starts as an empty list. The list-taking constructor and setMatchList replace it with the
     * caller's list itself, so later changes to that list show up here.
     */
    private ArrayList<MatchBean> matchList = new ArrayList();
    private int type = 0;
    private int sportType = 0;
    private boolean hideGroupIndicator = false;

    public LeagueGroupBean(int type) {
        this.type = type;
        hideGroupIndicator = false;
    }

    public LeagueGroupBean(int type, int sportType) {
        this.type = type;
        this.sportType = sportType;
        hideGroupIndicator = false;
    }

    /**
     * matchList must not be null, because size() is called on it with no check.
     */
    public LeagueGroupBean(long leagueId, ArrayList<MatchBean> matchList) {
        this.type = 0;
        this.leagueId = leagueId;
        this.matchList = matchList;

        // The group's sport comes from its first match. For example, a list whose first match has
        // sportType 2 gives 2, and an empty list gives 0.
        if (matchList.size() > 0)
            this.sportType = matchList.get(0).getSportType();
        else
            this.sportType = 0;

        hideGroupIndicator = false;
    }

    public LeagueGroupBean(long leagueId, int sportType) {
        // A group built from a league id and a sport, with no matches, is always given type 5.
        this.type = 5;
        this.leagueId = leagueId;
        this.sportType = sportType;
        hideGroupIndicator = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either method alone
     * shifts every later field.
     */
    public LeagueGroupBean(Parcel in) {
        this.leagueId = in.readLong();
        this.matchList = in.createTypedArrayList(MatchBean.CREATOR);
        this.type = in.readInt();
        this.sportType = in.readInt();
        this.hideGroupIndicator = in.readByte() != 0;
    }

    public static final Creator<LeagueGroupBean> CREATOR = new Creator<LeagueGroupBean>() {
        @Override
        public LeagueGroupBean createFromParcel(Parcel in) {
            return new LeagueGroupBean(in);
        }

        @Override
        public LeagueGroupBean[] newArray(int size) {
            return new LeagueGroupBean[size];
        }
    };

    public long getLeagueId() {
        return leagueId;
    }

    public ArrayList<MatchBean> getMatchList() {
        return matchList;
    }

    public int getType() {
        return type;
    }

    public int getSportType() {
        return sportType;
    }

    public void setLeagueId(long leagueId) {
        this.leagueId = leagueId;
    }

    public void setMatchList(ArrayList<MatchBean> matchList) {
        this.matchList = matchList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    /**
     * Only the first match decides the result. A null list, an empty list or a null first element
     * all give false.
     */
    public boolean getIsLive() {
        if (matchList != null && matchList.size() > 0 && matchList.get(0) != null)
            return matchList.get(0).isLive();
        else
            return false;
    }

    public boolean getHideGroupIndicator() {
        return hideGroupIndicator;
    }

    /**
     * The argument is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setHideGroupIndicator(Boolean isHideGroupIndicator) {
        this.hideGroupIndicator = isHideGroupIndicator;
    }

    @Override
    public String toString() {
        return "LeagueGroupBean{" +
                "leagueId=" + leagueId +
                ", matchList=" + matchList +
                ", type=" + type +
                ", sportType=" + sportType +
                ", hideGroupIndicator =" + hideGroupIndicator +
                '}';
    }

    /**
     * Deep-copies a Parcelable by writing it to a Parcel and reading it back
     * through its Parcel constructor; returns the original on failure.
     */
    public static <T extends Parcelable> T copy(T original) {
        synchronized (original) {
            android.os.Parcel p = android.os.Parcel.obtain();
            try {
                Class<T> originalClass = (Class<T>) original.getClass();
                original.writeToParcel(p, 0);
                // Writing leaves the position at the end of the data, so it is rewound here.
                // Otherwise the constructor would read past the written fields.
                p.setDataPosition(0);
                // getDeclaredConstructor also finds non-public constructors. The class must
                // declare a constructor that takes a single Parcel, or the call throws and the
                // catch below runs.
                Constructor<T> privateConstructor = originalClass.getDeclaredConstructor(new Class[]{android.os.Parcel.class});
                T obj = privateConstructor.newInstance(p);
                return obj;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                p.recycle();
            }
            // Reached only after an exception. The caller then gets the same instance back, not a
            // copy.
            return original;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(leagueId);
        // A null list is written as a -1 count, and createTypedArrayList reads it back as null.
        dest.writeTypedList(matchList);
        dest.writeInt(type);
        dest.writeInt(sportType);
        dest.writeByte((byte) (hideGroupIndicator ? 1 : 0));
    }
}
