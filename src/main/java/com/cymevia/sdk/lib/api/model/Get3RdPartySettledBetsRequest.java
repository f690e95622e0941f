/*
 * Body of three strings and a Report flag; WinLostDate is a string and is sent as given, with no
 * date formatting here.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class Get3RdPartySettledBetsRequest extends BaseRequest {
    @SerializedName("Args")
    public String args;

    @SerializedName("WinLostDate")
    public String winLostDate;

    @SerializedName("Location")
    public String location;

    /**
     * A primitive, so Report always goes, false if unset, while the three strings drop out when
     * null.
     */
    @SerializedName("Report")
    public boolean report;

    public void setArgs(String args) {
        this.args = args;
    }

    public void setWinLostDate(String winLostDate) {
        this.winLostDate = winLostDate;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
