/*
 * Holds a master token, a vendor id and a nested VerifyTokenModel for a request. toString writes
 * them as one JSON object.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LogoutRequest extends BaseRequest {
    @SerializedName("MasterToken")
    public String masterToken;

    @SerializedName("VendorID")
    public String vendorID;

    /**
     * Gson writes this field as a nested object under PushToken, using VerifyTokenModel's own keys
     * no and tk. A null pushToken leaves out the PushToken key.
     */
    @SerializedName("PushToken")
    public VerifyTokenModel pushToken;

    public String getMasterToken() {
        return masterToken;
    }

    public VerifyTokenModel getPushToken() {
        return pushToken;
    }

    public String getVendorID() {
        return vendorID;
    }

    public void setMasterToken(String masterToken) {
        this.masterToken = masterToken;
    }

    /**
     * Stores the reference it is given. Later changes to that VerifyTokenModel show up in the
     * JSON.
     */
    public void setPushToken(VerifyTokenModel pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Null values set here are dropped from the JSON rather than written as null.
     */
    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
