/*
 * Holds an id and an action for a request, and toString writes them to JSON under Id and Action.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class TwoCounterRequest extends BaseRequest {
    @SerializedName("Id")
    public String id;

    /**
     * A boxed Integer, so Action is left out of the JSON until it is set.
     */
    @SerializedName("Action")
    public Integer action;

    /**
     * Unboxes action and throws NullPointerException while it is still unset.
     */
    public int getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
