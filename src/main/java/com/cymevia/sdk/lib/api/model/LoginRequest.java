/*
 * Holds user name, password, site, vendor, platform and password encode key for a request. Each is
 * a String under its own JSON key, and toString turns them into JSON through Gson.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest {
    @SerializedName("UserName")
    public String userName;

    @SerializedName("Password")
    public String password;

    /**
     * The site id is a String here, so it goes out as a JSON string such as "SiteID":"12".
     * LoginDemoAccountRequest uses a long and sends a number.
     */
    @SerializedName("SiteID")
    public String siteID;

    @SerializedName("VendorID")
    public String vendorID;

    @SerializedName("Platform")
    public String platform;

    /**
     * Travels next to password as a separate key. Nothing in this class changes either value
     * before it is written.
     */
    @SerializedName("PasswordEncodeKey")
    public String passwordEncodeKey;


    public String getPassword() {
        return password;
    }

    public String getPasswordEncodeKey() {
        return passwordEncodeKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSiteID() {
        return siteID;
    }

    public String getUserName() {
        return userName;
    }

    public String getVendorID() {
        return vendorID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPasswordEncodeKey(String passwordEncodeKey) {
        this.passwordEncodeKey = passwordEncodeKey;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVendorID(String vendorID) {
        this.vendorID = vendorID;
    }

    /**
     * Writes every non-null field, password and passwordEncodeKey included. Anything that logs or
     * prints this object therefore carries those values too.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
