/*
 * Holds a check-in reply that Gson fills from the JSON keys ErrorCode and apiDomain, with plain
 * getters and setters for both values.
 */
package com.belriro.sport.ui.view.presenter;

import com.google.gson.annotations.SerializedName;

public class CheckInResponse {
    @SerializedName("ErrorCode")
    public int errorCode;

    @SerializedName("apiDomain")
    public String apiDomain;

    public int getErrorCode() {
        return errorCode;
    }

    public String getApiDomain() {
        return apiDomain;
    }

    public void setApiDomain(String apiDomain) {
        this.apiDomain = apiDomain;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


}
