package com.belriro.sport.push;

import y6.j_2;

import z6.b_2;

public class GetPushSettingResponse extends PushBaseResponse {
    @b_2("Data")
    public GetPushSettingDataResponse data;

    /**
     * Never returns null. A null parse result or any exception yields an empty response whose data
     * is null, so callers must still null-check getData().
     */
    public static GetPushSettingResponse newFromJson(String jsonString) {
        try {
            j_2 gson = new j_2();

            GetPushSettingResponse entity = gson.b(jsonString, GetPushSettingResponse.class);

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
