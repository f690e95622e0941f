/*
 * Works out whether the current user may use each of three gated streaming sources, and carries
 * those three flags between Android components as a Parcelable. The JSON constructor splits each
 * allow list on commas and looks for an exact match of the user id. StreamingBean reads the flags
 * through CacheDataManager to hide sources the user may not use.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class StreamingAllowData implements Parcelable {

    //是否允許直播
    private boolean isAllowGLiveStreaming;
    private boolean isAllowCloudRockStreaming;
    private boolean isAllowVNInHouseStreaming;


    public StreamingAllowData() {
        initData();
    }

    /**
     * Every flag starts false, so a missing list or a parse failure means the source is not
     * allowed.
     */
    private void initData(){

        //default not to use this
        isAllowGLiveStreaming = false;
        isAllowCloudRockStreaming = false;
        isAllowVNInHouseStreaming = false;

    }

    @Override
    public String toString() {
        return "StreamingAllowData{" +
                "isAllowGLiveStreaming=" + isAllowGLiveStreaming +
                ", isAllowCloudRockStreaming=" + isAllowCloudRockStreaming +
                ", isAllowVNInHouseStreaming=" + isAllowVNInHouseStreaming +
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

        // Each flag becomes one byte; the Parcel constructor must read them back in this same
        // order.
        dest.writeByte(this.isAllowGLiveStreaming?(byte)1:(byte)0);
        dest.writeByte(this.isAllowCloudRockStreaming?(byte)1:(byte)0);
        dest.writeByte(this.isAllowVNInHouseStreaming?(byte)1:(byte)0);
    }

    /**
     *
     * @param streamingAllowData comma separated allow lists per streaming source
     * @param userId id looked up in each allow list
     */
    public StreamingAllowData(JSONObject streamingAllowData, String userId) {
        initData();

        // A null object or an empty user id leaves every flag false.
        if(streamingAllowData == null || userId.isEmpty()){
            return;
        }

        // An exception here ends the checks, leaving any list not yet read at false.
        try {

            if(streamingAllowData.has("GliveAllowList")) {

                String allowList = streamingAllowData.getString("GliveAllowList");

                // Elements are matched whole and untrimmed. With the list "101,205,37", user "205"
                // is allowed and "20" is not. In "101, 205" the element is " 205", so "205" would
                // not match.
                List<String> list = new ArrayList<String>(Arrays.asList(allowList.split(",")));

                isAllowGLiveStreaming = list.contains(userId);

            }


            if(streamingAllowData.has("CloudRockAllowList")) {

                String allowList = streamingAllowData.getString("CloudRockAllowList");

                List<String> list = new ArrayList<String>(Arrays.asList(allowList.split(",")));

                isAllowCloudRockStreaming = list.contains(userId);

            }

            if(streamingAllowData.has("VnInHouseAllowList")) {

                String allowList = streamingAllowData.getString("VnInHouseAllowList");

                List<String> list = new ArrayList<String>(Arrays.asList(allowList.split(",")));

                isAllowVNInHouseStreaming = list.contains(userId);

            }


        } catch (Exception e) {
        }

    }

    //////////////////
    //Getter//
    //////////////////
    public boolean isAllowGLive() {
        return isAllowGLiveStreaming;
    }
    public boolean isAllowCloudRock(){
        return isAllowCloudRockStreaming;
    }
    public boolean isAllowVNInHouse(){
        return isAllowVNInHouseStreaming;
    }


    //////////////////
    //Parcelable Codes//
    //////////////////
    public StreamingAllowData(Parcel in) {
        // Reads the three bytes in the order writeToParcel wrote them; any nonzero byte is true.
        this.isAllowGLiveStreaming = in.readByte() != 0;
        this.isAllowCloudRockStreaming = in.readByte() != 0;
        this.isAllowVNInHouseStreaming = in.readByte() != 0;
    }

    public static final Parcelable.Creator<StreamingAllowData> CREATOR = new Parcelable.Creator<StreamingAllowData>() {
        @Override
        public StreamingAllowData createFromParcel(Parcel source) {
            return new StreamingAllowData(source);
        }

        @Override
        public StreamingAllowData[] newArray(int size) {
            return new StreamingAllowData[size];
        }
    };

}
