/*
 * Holds nine string fields read from a JSON object under keys such as Pub, Pri and LasterMsg, and
 * sends them between Android components as a Parcelable. Every field starts as an empty string,
 * and loadData overwrites only those whose key is present. writeToParcel and the Parcel
 * constructor move all nine strings in one fixed order.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Class for top message data
 *
 */
public class TopMessage implements Parcelable {

    private String pub;
    private String pri;
    private String priCount;
    private String lasterMsgType;
    private String lasterMsg;
    private String lasterMsgId;

    //Extra
    private String lbl_PrivateMsg;
    private String topPriMsgTest;
    private String umMessage;


    public TopMessage(){
        initData();
    }

    /**
     * Gives every field an empty string before any JSON is read, so a key missing from the data
     * reads back as "" rather than null.
     */
    private void initData() {

        pub = "";
        pri = "";
        priCount = "";
        lasterMsgType = "";
        lasterMsg = "";
        lasterMsgId = "";

        lbl_PrivateMsg = "";
        topPriMsgTest = "";
        umMessage = "";

    }

    /**
     * Can be called again on an existing object to update it: keys absent from the new data keep
     * their current values and are not reset to empty. Keys are case-sensitive, so for example
     * "pub" would not fill pub.
     */
    public void loadData(JSONObject data) {

        // A value that getString cannot read throws and ends loading, so fields later in this list
        // keep their old values while earlier ones are already updated.
        try {

            if(data.has("Pub"))
                pub = data.getString("Pub");

            if(data.has("Pri"))
                pri = data.getString("Pri");

            if(data.has("PriCount"))
                priCount = data.getString("PriCount");


            if(data.has("LasterMsgType"))
                lasterMsgType = data.getString("LasterMsgType");

            if(data.has("LasterMsg"))
                lasterMsg = data.getString("LasterMsg");

            if(data.has("LasterMsgId"))
                lasterMsgId = data.getString("LasterMsgId");


            if(data.has("lbl_PrivateMsg")) {

                lbl_PrivateMsg = data.getString("lbl_PrivateMsg");

            }
            if(data.has("TopPriMsgTest")) {

                topPriMsgTest = data.getString("TopPriMsgTest");

            }
            if(data.has("UMMessage")) {

                umMessage = data.getString("UMMessage");

            }

        } catch (Exception e) {

        }
    }

    @Override
    public String toString() {
        return "TopMessage{" +
                ", pub='" + pub + '\'' +
                ", pri='" + pri + '\'' +
                ", priCount='" + priCount + '\'' +
                ", lasterMsgType='" + lasterMsgType + '\'' +
                ", lasterMsg='" + lasterMsg + '\'' +
                ", lasterMsgId='" + lasterMsgId + '\'' +

                ", lbl_PrivateMsg='" + lbl_PrivateMsg + '\'' +
                ", topPriMsgTest='" + topPriMsgTest + '\'' +
                ", umMessage='" + umMessage + '\'' +

                '}';
    }

    /////////////////////
    //Parcelable Methods//
    /////////////////////
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All nine strings must be written in exactly this order, since the Parcel constructor
        // reads them by position; a new field has to be added at the same place in both.
        dest.writeString(this.pub);
        dest.writeString(this.pri);
        dest.writeString(this.priCount);
        dest.writeString(this.lasterMsgType);
        dest.writeString(this.lasterMsg);
        dest.writeString(this.lasterMsgId);

        dest.writeString(this.lbl_PrivateMsg);
        dest.writeString(this.topPriMsgTest);
        dest.writeString(this.umMessage);
    }

    //////////////////
    //Standard Methods//
    //////////////////
    public TopMessage(JSONObject data) {

        //init data
        initData();

        // initData must run first so that keys missing from data leave empty strings rather than
        // nulls.
        loadData(data);

    }

    //////////////////
    //Getter & Setter//
    //////////////////

    public String getLasterMsg() {
        return lasterMsg;
    }

    public String getLasterMsgId() {
        return lasterMsgId;
    }

    public String getLasterMsgType() {
        return lasterMsgType;
    }

    public String getPri() {
        return pri;
    }

    public String getPriCount() {
        return priCount;
    }

    public String getPub() {
        return pub;
    }

    public String getTopPriMsgTest() {
        return topPriMsgTest;
    }

    public String getUMMessage() {
        return umMessage;
    }

    public String getlbl_PrivateMsg() {
        return lbl_PrivateMsg;
    }


    public void setLasterMsg(String lasterMsg) {
        this.lasterMsg = lasterMsg;
    }

    public void setLasterMsgId(String lasterMsgId) {
        this.lasterMsgId = lasterMsgId;
    }

    public void setLasterMsgType(String lasterMsgType) {
        this.lasterMsgType = lasterMsgType;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }

    public void setPriCount(String priCount) {
        this.priCount = priCount;
    }

    public void setPub(String pub) {
        this.pub = pub;
    }

    public void setTopPriMsgTest(String topPriMsgTest) {
        this.topPriMsgTest = topPriMsgTest;
    }

    public void setUMMessage(String umMessage) {
        this.umMessage = umMessage;
    }

    public void setlbl_PrivateMsg(String lbl_PrivateMsg) {
        this.lbl_PrivateMsg = lbl_PrivateMsg;
    }


    //Parcelable Codes
    public TopMessage(Parcel in) {
        // Reads the strings back in writeToParcel's order; initData is skipped because every field
        // is assigned here, possibly to null if a null was written.
        this.pub = in.readString();
        this.pri = in.readString();
        this.priCount = in.readString();
        this.lasterMsgType = in.readString();
        this.lasterMsg = in.readString();
        this.lasterMsgId = in.readString();

        this.lbl_PrivateMsg = in.readString();
        this.topPriMsgTest = in.readString();
        this.umMessage = in.readString();
    }

    /**
     * Required by Parcelable so the framework can recreate single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TopMessage> CREATOR = new Parcelable.Creator<TopMessage>() {
        @Override
        public TopMessage createFromParcel(Parcel source) {
            return new TopMessage(source);
        }

        @Override
        public TopMessage[] newArray(int size) {
            return new TopMessage[size];
        }
    };
}
