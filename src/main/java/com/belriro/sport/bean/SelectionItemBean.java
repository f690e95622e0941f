/*
 * Holds a selection's name and result, filled from a JSON object or rebuilt from a Parcel. The
 * JSON constructor starts from empty strings and overwrites only the keys that are present, so an
 * absent key leaves an empty string rather than null. The Parcel constructor reads the two strings
 * in the order writeToParcel writes them.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class SelectionItemBean implements Parcelable {

    private String selectionName;       //名字
    private String result;

    /**
     * If reading SelectionName throws, the stack trace is printed and Result is never read, so
     * result stays empty.
     */
    public SelectionItemBean(JSONObject jObj) {

        this.initData();

        try {

            if (jObj.has("SelectionName")) {
                this.selectionName = jObj.getString("SelectionName");
            }

            if (jObj.has("Result")) {
                this.result = jObj.getString("Result");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initData() {

        this.selectionName = "";
        this.result = "";

    }

    @Override
    public String toString() {
        return "SelectionItemBean{" +
                "selectionName='" + selectionName + '\'' +
                ", result='" + result + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Name first, then result; the Parcel constructor must read in this same order.
        dest.writeString(this.selectionName);
        dest.writeString(this.result);
    }

    public SelectionItemBean(Parcel in) {

        this.selectionName = in.readString();
        this.result = in.readString();
    }

    public static final Creator<SelectionItemBean> CREATOR = new Creator<SelectionItemBean>() {

        @Override
        public SelectionItemBean createFromParcel(Parcel source) {
            return new SelectionItemBean(source);
        }

        @Override
        public SelectionItemBean[] newArray(int size) {
            return new SelectionItemBean[size];
        }

    };

    public String getResult() {
        return result;
    }

    public String getSelectionName() {
        return selectionName;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }
}
