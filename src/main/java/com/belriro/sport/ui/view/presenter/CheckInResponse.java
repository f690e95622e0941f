package com.belriro.sport.ui.view.presenter;

public class CheckInResponse {
    /**
     * Being an int, errorCode reads 0 until a value is assigned, never null.
     */
    @z6.b_2("ErrorCode")
    public int errorCode;

    @z6.b_2("apiDomain")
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
