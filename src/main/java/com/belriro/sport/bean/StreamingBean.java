/*
 * Describes one stream by its id, source code, fixing flag, URL, sort order, source type and
 * language, and can be built from JSON, copied, or sent through a Parcel. The JSON constructor
 * accepts either capitalised or lower-case keys for some fields and fills the rest from defaults.
 * getStreamingSrc checks certain source codes against the cached StreamingAllowData and returns -1
 * for a source not allowed, while the stored field and the Parcel keep the raw code.
 */
package com.belriro.sport.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belriro.sport.data.CacheDataManager;

import org.json.JSONObject;

/**
 * Class for streaming related data
 *
 */
public class StreamingBean implements Parcelable {

    //basic
    private String streamingId;
    private int streamingSrc;
    private boolean streamingFixing;
    private String url;
    private int sort;
    private int language;

    private int sourceType;

    /////////////////////
    //Parcelable Methods//
    /////////////////////
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw source code, not the gated one; the order here must match the Parcel
        // constructor field for field.
        dest.writeString(this.streamingId);
        dest.writeInt(this.streamingSrc);
        dest.writeByte(this.streamingFixing?(byte)1:(byte)0);
        dest.writeString(this.url);
        dest.writeInt(this.sort);
        dest.writeInt(this.sourceType);
        dest.writeInt(this.language);
    }

    //////////////////
    //Standard Methods//
    //////////////////
    public StreamingBean(){
        initData();
    }
    public StreamingBean(JSONObject data) {

        //init data
        initData();

        // Each field is optional; any exception, such as a value that can't be read as the
        // requested type, ends parsing and leaves the later fields at their defaults.
        try {

            // The capitalised key wins when both spellings are present.
            if(data.has("StreamingId"))
                streamingId = data.getString("StreamingId");
            else if(data.has("streamingid"))
                streamingId = data.getString("streamingid");

            if(data.has("StreamingSrc"))
                streamingSrc = data.getInt("StreamingSrc");
            else if(data.has("streamingsrc"))
                streamingSrc = data.getInt("streamingsrc");


            if(data.has("StreamingFixing")) {

                streamingFixing = data.getBoolean("StreamingFixing");

            }else if(data.has("streamingfixing")){

                streamingFixing = data.getBoolean("streamingfixing");
            }

            if(data.has("Url"))
                url = data.getString("Url");

            if(data.has("Sort"))
                sort = data.getInt("Sort");

            // Url must already be read before this step: the append below works on the parsed URL,
            // and an absent Url leaves it empty, so nothing is added.
            if(data.has("SourceType")) {

                sourceType = data.getInt("SourceType");
                //Twitch的url需加上parent參數
                if(sourceType == 5 && !url.isEmpty() && !url.equalsIgnoreCase("null")){
                    url += "&parent=twitch.tv";
                }
            }

            if(data.has("Language"))
                language = data.getInt("Language");

        } catch (Exception e) {

        }
    }

    /**
     * Copies through the getters, so streamingSrc takes the gated value of getStreamingSrc: a
     * source not allowed at copy time is stored as -1 and stays -1 even if the permission later
     * changes.
     */
    public StreamingBean(StreamingBean streamingBean) {
        streamingId = streamingBean.getStreamingId();
        streamingSrc = streamingBean.getStreamingSrc();
        streamingFixing = streamingBean.getStreamingFixing();
        url = streamingBean.getUrl();
        sort = streamingBean.getSort();
        sourceType = streamingBean.getSourceType();
        language = streamingBean.getLanguage();
    }

    private void initData() {

        streamingId = "";
        // -1 is the same value getStreamingSrc returns for a source the user may not use.
        streamingSrc = -1;
        streamingFixing = false;
        url = "";
        sort = 0;
        sourceType = 0;
        language = 0;

    }

    //////////////////
    //Getter & Setter//
    //////////////////
    public int getLanguage() {
        return language;
    }

    public int getSort() {
        return sort;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean getStreamingFixing() {
        return streamingFixing;
    }

    public String getStreamingId() {
        return streamingId;
    }

    /**
     * Codes 11, 19, 20 and 21 are each checked against a flag of CacheDataManager's
     * StreamingAllowData; any other code, including -1, is returned unchanged. For example, a
     * stored 19 returns 19 only if isAllowCloudRock is true, and -1 otherwise.
     */
    public int getStreamingSrc() {

        //有些需要使用時需check權限
        switch (streamingSrc){

            case 11:
                if(!CacheDataManager.getInstance().getStreamingAllowData().isAllowGLive()){
                    return -1;
                }
                break;
            case 20:
            case 19:
                if(!CacheDataManager.getInstance().getStreamingAllowData().isAllowCloudRock()){
                    return -1;
                }
                break;
            case 21:
                if(!CacheDataManager.getInstance().getStreamingAllowData().isAllowVNInHouse()){
                    return -1;
                }
                break;

        }

        return streamingSrc;
    }

    public String getUrl() {
        return url;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStreamingFixing(boolean streamingFixing) {
        this.streamingFixing = streamingFixing;
    }

    public void setStreamingId(String streamingId) {
        this.streamingId = streamingId;
    }

    public void setStreamingSrc(int streamingSrc) {
        this.streamingSrc = streamingSrc;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "StreamingBean{" +
                "streamingId=" + streamingId +
                ", streamingSrc=" + streamingSrc +
                ", streamingFixing=" + streamingFixing +
                ", url=" + url +
                ", sort=" + sort +
                ", sourceType=" + sourceType +
                ", language=" + language +
                '}';
    }

    //////////////////
    //Parcelable Codes//
    //////////////////
    public StreamingBean(Parcel in) {
        // Reads in writeToParcel's order; initData is not run, so every field comes from the
        // Parcel.
        this.streamingId = in.readString();
        this.streamingSrc = in.readInt();
        this.streamingFixing = in.readByte() != 0;
        this.url = in.readString();
        this.sort = in.readInt();
        this.sourceType = in.readInt();
        this.language = in.readInt();
    }

    public static final Parcelable.Creator<StreamingBean> CREATOR = new Parcelable.Creator<StreamingBean>() {
        @Override
        public StreamingBean createFromParcel(Parcel source) {
            return new StreamingBean(source);
        }

        @Override
        public StreamingBean[] newArray(int size) {
            return new StreamingBean[size];
        }
    };
}
