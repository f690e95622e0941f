package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class IncrementRequest extends BaseRequest {
    @SerializedName("Id")
    public String id;

    @SerializedName("Action")
    public Integer action;

    public void setId(String id) {
        this.id = id;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
