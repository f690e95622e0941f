/*
 * Outer reply envelope for the settings fetch, extending PushBaseResponse with the inner data
 * object. Retrofit's Gson converter fills it for getPushSettings, and newFromJson parses a raw
 * string by hand.
 */
package com.belriro.sport.push;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

public class GetPushSettingResponse extends PushBaseResponse {
    @SerializedName("Data")
    public GetPushSettingDataResponse data;

    /**
     * Never returns null. Null, empty or malformed input gives an empty response whose data is
     * null, because Gson returns null for empty input and any parse exception is swallowed.
     */
    public static GetPushSettingResponse newFromJson(String jsonString) {
        try {
            Gson gson = new Gson();

            GetPushSettingResponse entity = gson.fromJson(jsonString, GetPushSettingResponse.class);

            if (entity == null) {
                return new GetPushSettingResponse();
            }

            return entity;
        } catch (Exception e) {
            return new GetPushSettingResponse();
        }
    }

    public GetPushSettingDataResponse getData() {
        return data;
    }

    public void setData(GetPushSettingDataResponse data) {
        this.data = data;
    }
}
