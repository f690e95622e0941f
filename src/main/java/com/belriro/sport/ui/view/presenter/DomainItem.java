package com.belriro.sport.ui.view.presenter;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the update server's domain lists (/v1/Domain and /v1/Domain/All): a domain URL, its
 * type and its priority (lower is tried first).
 */
public class DomainItem {

    @SerializedName("url")
    private String url;

    @SerializedName("type")
    private String type;

    @SerializedName("priority")
    private int priority;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public int getPriority() {
        return priority;
    }
}
