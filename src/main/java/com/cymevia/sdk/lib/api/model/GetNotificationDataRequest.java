/*
 * Request body adding a sport type as an int under SportType; it goes out as 0 unless set.
 */
package com.cymevia.sdk.lib.api.model;

import com.google.gson.annotations.SerializedName;

public class GetNotificationDataRequest extends BaseRequest {
    @SerializedName("SportType")
    public int sportType;

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }
}
