/*
 * Request body with a date kept as text, an Args string and a Report flag.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetSettledBetsLv2Request extends BaseRequest {
    @SerializedName("Date")
    public String date;

    @SerializedName("Args")
    public String args;

    /**
     * A boxed Boolean, so it can stay null, unlike the primitive flags of the other requests.
     */
    @SerializedName("Report")
    public Boolean report;

    public void setDate(String date) {
        this.date = date;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    public void setReport(Boolean report) {
        this.report = report;
    }
}
