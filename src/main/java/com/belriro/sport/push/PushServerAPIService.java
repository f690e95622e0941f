package com.belriro.sport.push;

import da.a0_2;

import o8.h_2;

import va.p_2;

import ya.a_2;
import ya.i_2;
import ya.o_2;

/**
 * Paths resolve against the base URL from PushServerRetrofitManager, which already ends in "/v1/".
 * Only token registration sends the language and user-agent headers.
 */
public interface PushServerAPIService {

    @o_2("Device/RegisterDeviceToken")
    h_2<p_2<RegisterDeviceTokenResponse>> registerDeviceToken(
            @a_2 a0_2 body,
            @i_2("X-Auth-Token") String token,
            @i_2("X-Language") String language,
            @i_2("UserAgent") String userAgent

    );

    @o_2("MessageSetting/Get")
    h_2<p_2<GetPushSettingResponse>> getPushSettings(
            @a_2 a0_2 body,
            @i_2("X-Auth-Token") String token

    );

    @o_2("MessageSetting/Update")
    h_2<p_2<UpdatePushSettingResponse>> updatePushSettings(
            @a_2 a0_2 body,
            @i_2("X-Auth-Token") String token

    );

}
