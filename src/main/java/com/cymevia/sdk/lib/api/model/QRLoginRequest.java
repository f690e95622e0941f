/*
 * Holds a login token and a vendor id for a request, and toString writes them to JSON under
 * LoginToken and VendorID.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class QRLoginRequest extends BaseRequest {

    @SerializedName("LoginToken")
    public String loginToken;

    @SerializedName("VendorID")
    public String vendorID;

    public String getLoginToken() {
        return loginToken;
    }

    public String getVendorID() {
        return vendorID;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * Makes a new Gson on each call. Fields that are null are left out of the JSON, so an empty
     * request gives {}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
