/*
 * Request body with a start date under StartDate and an Args string; the date is kept as text, not
 * as a date type.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetSettledBetsLv1Request extends BaseRequest {
    @SerializedName("StartDate")
    public String startDate;

    @SerializedName("Args")
    public String args;

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setArgs(String args) {
        this.args = args;
    }
}
