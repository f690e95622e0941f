package com.belriro.sport.push;

import y6.j_2;

import z6.b_2;

/**
 * Registration request. toString serializes every field of publicUserInfo as well as the token.
 */
public class RegisterDeviceTokenRequest {

    public RegisterDeviceTokenRequest() {

    }

    @Override
    public String toString() {
        j_2 gson = new j_2();

        String jsonString = gson.f(this);

        return jsonString;
    }

    /**
     * Neither argument is checked for null, and publicUserInfo is stored by reference.
     */
    public RegisterDeviceTokenRequest(RegisterPublicUserInfo publicUserInfo, String deviceToken) {
        this.publicUserInfo = publicUserInfo;
        this.deviceToken = deviceToken;
    }


    @b_2("PublicUserInfo")
    public RegisterPublicUserInfo publicUserInfo;

    @b_2("DeviceToken")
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
