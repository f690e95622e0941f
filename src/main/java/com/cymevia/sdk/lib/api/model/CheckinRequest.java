/*
 * Body that AuthManager.Checkin fills and posts to Auth/Checkin.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class CheckinRequest extends BaseRequest {
    @SerializedName("OnUserID")
    public int onUserID;

    /**
     * The key Licensee_onUserID differs from the field name, and both ints are always sent, 0 if
     * unset.
     */
    @SerializedName("Licensee_onUserID")
    public int licenseeOnUserID;

    public void setOnUserID(int onUserID) {
        this.onUserID = onUserID;
    }

    public void setLicenseeOnUserID(int licenseeOnUserID) {
        this.licenseeOnUserID = licenseeOnUserID;
    }
}
