package com.belriro.sport.updateserver.api.data;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a category: its name, address and time stamp (a change of time stamp means a new
 * file).
 */
public class UpdateServerCategoryFile {

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("Url")
    private String url;

    @SerializedName("TimeStamp")
    private long timeStamp;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
