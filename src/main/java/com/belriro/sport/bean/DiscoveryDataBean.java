/*
 * Wraps a single int type and passes it between Android components as a Parcelable. writeToParcel
 * writes the int, and the Parcel constructor, called through CREATOR, reads it back.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiscoveryDataBean implements Parcelable {
    public static final Creator<DiscoveryDataBean> CREATOR = new Creator<DiscoveryDataBean>() {
        @Override
        public DiscoveryDataBean createFromParcel(Parcel source) {
            return new DiscoveryDataBean(source);
        }

        @Override
        public DiscoveryDataBean[] newArray(int size) {
            return new DiscoveryDataBean[size];
        }
    };
    private int type;

    public DiscoveryDataBean(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DiscoveryDataBean{" +
                "type=" + type +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    /**
     * Reads the single int that writeToParcel wrote. Any new field must be added at the same
     * position in both methods.
     */
    public DiscoveryDataBean(Parcel in) {
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType() { return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
