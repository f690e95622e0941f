/*
 * Body of the device-registration call, pairing the user's public profile with the device token;
 * toString renders it as JSON.
 */
package com.belriro.sport.push;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class RegisterDeviceTokenRequest {

    public RegisterDeviceTokenRequest() {

    }

    /**
     * Returns JSON, not debug text. Gson serialises the nested profile field by field rather than
     * through its toString, and leaves out a null token or profile.
     */
    @Override
    public String toString() {
        Gson gson = new Gson();

        String jsonString = gson.toJson(this);

        return jsonString;
    }

    /**
     * Stores both references as given, with no copy and no null check.
     */
    public RegisterDeviceTokenRequest(RegisterPublicUserInfo publicUserInfo, String deviceToken) {
        this.publicUserInfo = publicUserInfo;
        this.deviceToken = deviceToken;
    }


    @SerializedName("PublicUserInfo")
    public RegisterPublicUserInfo publicUserInfo;

    @SerializedName("DeviceToken")
    public String deviceToken;

    public String getDeviceToken() {
        return deviceToken;
    }

    public RegisterPublicUserInfo getPublicUserInfo() {
        return publicUserInfo;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPublicUserInfo(RegisterPublicUserInfo publicUserInfo) {
        this.publicUserInfo = publicUserInfo;
    }
}
