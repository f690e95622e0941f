/*
 * Holds a time span given by two long values, a match count and a display label, and carries them
 * between Android components as a Parcelable. The fields are public and also have getters and
 * setters, so callers can change them either way. writeToParcel and the Parcel constructor must
 * keep the same field order for the round trip through CREATOR to work.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EarlyDateBean implements Parcelable {

    public long startTime;
    public long endTime;
    public int matchCount;
    public String displayText;

    public EarlyDateBean(long startTime, long endTime, int matchCount, String displayText) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.matchCount = matchCount;
        this.displayText = displayText;
    }

    @Override
    public String toString() {
        return "EarlyDateBean{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", matchCount=" + matchCount +
                ", displayText='" + displayText + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order long, long, int, string. The Parcel constructor reads them
     * back in exactly this order, so adding or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(matchCount);
        dest.writeString(displayText);
    }

    /**
     * Called by CREATOR.createFromParcel. A null displayText written by writeString comes back as
     * null.
     */
    public EarlyDateBean(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.matchCount = in.readInt();
        this.displayText = in.readString();
    }

    public static final Parcelable.Creator<EarlyDateBean> CREATOR = new Parcelable.Creator<EarlyDateBean>() {
        @Override
        public EarlyDateBean createFromParcel(Parcel source) {
            return new EarlyDateBean(source);
        }

        @Override
        public EarlyDateBean[] newArray(int size) {
            return new EarlyDateBean[size];
        }
    };


    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public void setMatchCount(int matchCount) {
        this.matchCount = matchCount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
