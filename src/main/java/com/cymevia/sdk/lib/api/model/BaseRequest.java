package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;

/**
 * Root of the request bodies. toString serializes the runtime class with Gson, so a plain
 * BaseRequest gives "{}" and a subclass gives its @SerializedName fields; null fields are left out.
 */
public class BaseRequest {

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
