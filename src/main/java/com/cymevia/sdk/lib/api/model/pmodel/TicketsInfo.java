/*
 * Wraps a list of selections under the key MultiTicketInfo, and converts it to and from JSON text
 * with a default Gson.
 */
package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The selections of a single-bet or ticket request.
 */
public class TicketsInfo {
    /**
     * Starts as an empty list, so a new object can be filled through getMultiTicketInfo without a
     * null check.
     */
    @SerializedName("MultiTicketInfo")
    public ArrayList<MultiTicketInfo> multiTicketInfos = new ArrayList<>();

    /**
     * Returns null when the text does not parse.
     */
    public static TicketsInfo newFromJsonString(String json) {
        try {
            return new Gson().fromJson(json, TicketsInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the stored list itself, so adding to it changes this object.
     */
    public ArrayList<MultiTicketInfo> getMultiTicketInfo() {
        return multiTicketInfos;
    }

    /**
     * Replaces the list with the caller's one, not a copy, and accepts null.
     */
    public void setMultiTicketInfo(ArrayList<MultiTicketInfo> multiTicketInfos) {
        this.multiTicketInfos = multiTicketInfos;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
