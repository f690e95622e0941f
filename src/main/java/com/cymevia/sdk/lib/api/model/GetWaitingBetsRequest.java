/*
 * Request body adding one Args string, the same shape as the running-bets requests.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetWaitingBetsRequest extends BaseRequest {
    @SerializedName("Args")
    public String args;

    public void setArgs(String args) {
        this.args = args;
    }
}
