/*
 * Pairs the legs of a parlay with its chosen combinations; Gson writes the two lists under
 * MultiTicketInfo and ComboListsInfo, and toString returns that JSON text.
 */
package com.cymevia.sdk.lib.api.model.pmodel;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The legs and the chosen combinations of a parlay bet.
 */
public class ParlayTicketInfo {
    /**
     * Null until set, unlike TicketsInfo, whose list starts empty.
     */
    @SerializedName("MultiTicketInfo")
    public ArrayList<MultiTicketInfo> multiTicketInfos;

    @SerializedName("ComboListsInfo")
    public ArrayList<ComboListsInfo> comboListsInfos;

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setMultiTicketInfo(ArrayList<MultiTicketInfo> multiTicketInfos) {
        this.multiTicketInfos = multiTicketInfos;
    }

    public void setComboListsInfo(ArrayList<ComboListsInfo> comboListsInfos) {
        this.comboListsInfos = comboListsInfos;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
