/*
 * Carries the display text for one combo row: name, odds and stake, all kept as strings rather
 * than numbers. It can be built from three strings, from a JSON object with optional ComboName,
 * ComboOdds and ComboStake keys, or from a Parcel through CREATOR. writeToParcel emits the three
 * strings in the same order that the Parcel constructor reads them back.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ComboItemBean implements Parcelable {
    public static final Creator<ComboItemBean> CREATOR = new Creator<ComboItemBean>() {
        @Override
        public ComboItemBean createFromParcel(Parcel source) {
            return new ComboItemBean(source);
        }

        @Override
        public ComboItemBean[] newArray(int size) {
            return new ComboItemBean[size];
        }
    };
    private String comboName;
    private String comboOdds;
    private String comboStake;

    /**
     * The arguments map by position: title to comboName, subTitle to comboOdds and description to
     * comboStake.
     */
    public ComboItemBean(String title, String subTitle, String description) {
        this.comboName = title;
        this.comboOdds = subTitle;
        this.comboStake = description;
    }

    /**
     * Only the JSON constructor calls this, so absent keys become empty strings instead of null.
     */
    private void initData() {
        this.comboName = "";
        this.comboOdds = "";
        this.comboStake = "";
    }

    @Override
    public String toString() {
        return "ComboItemBean{" +
                "comboName='" + comboName + '\'' +
                ", comboOdds='" + comboOdds + '\'' +
                ", comboStake='" + comboStake + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.comboName);
        dest.writeString(this.comboOdds);
        dest.writeString(this.comboStake);
    }

    /**
     * Exceptions, including those from a null jsonObject, are caught and printed. Fields parsed
     * before the failure keep their values, and the rest stay empty.
     */
    public ComboItemBean(JSONObject jsonObject) {
        initData();
        try {
            if (jsonObject.has("ComboName"))
                setComboName(jsonObject.getString("ComboName"));
            if (jsonObject.has("ComboOdds"))
                setComboOdds(jsonObject.getString("ComboOdds"));
            if (jsonObject.has("ComboStake"))
                setComboStake(jsonObject.getString("ComboStake"));

        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * Reads name, odds and stake in the order writeToParcel wrote them. Changing the order on one
     * side alone would shift every later field.
     */
    public ComboItemBean(Parcel in) {
        this.comboName = in.readString();
        this.comboOdds = in.readString();
        this.comboStake = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getComboName() {
        return comboName;
    }

    public String getComboOdds() {
        return comboOdds;
    }

    public String getComboStake() {
        return comboStake;
    }

    public void setComboName(String comboName) {
        this.comboName = comboName;
    }

    public void setComboOdds(String comboOdds) {
        this.comboOdds = comboOdds;
    }

    public void setComboStake(String comboStake) {
        this.comboStake = comboStake;
    }
}
