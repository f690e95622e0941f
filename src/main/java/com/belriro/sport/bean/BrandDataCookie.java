package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One entry of the brand data's "cookie" array. Gson writes it with the keys "name" and "value",
 * which the web pages read back when the cookies are restored.
 */
public class BrandDataCookie implements Parcelable {
    private String name;
    private String value;

    /**
     * A missing key stays "".
     */
    public BrandDataCookie(JSONObject object) {
        this.name = object.optString("name", "");
        this.value = object.optString("value", "");
    }

    public BrandDataCookie(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrandDataCookie> CREATOR = new Creator<BrandDataCookie>() {
        @Override
        public BrandDataCookie createFromParcel(Parcel source) {
            return new BrandDataCookie(source);
        }

        @Override
        public BrandDataCookie[] newArray(int size) {
            return new BrandDataCookie[size];
        }
    };

    @Override
    public String toString() {
        return "BrandDataCookie{name='" + name + "', value='" + value + "'}";
    }
}
