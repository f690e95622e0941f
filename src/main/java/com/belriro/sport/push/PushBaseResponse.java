package com.belriro.sport.push;

import com.google.gson.annotations.SerializedName;

/**
 * Common part of every push-server answer: the error code, SUCCESS when the call worked.
 */
public class PushBaseResponse {

    public static final int SUCCESS = 0;

    @SerializedName("ErrorCode")
    public int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
