/*
 * Retrofit contract for the push server with three POST calls, each taking a prebuilt RequestBody
 * plus the auth-token header. Each returns a Single wrapping the full HTTP Response, so non-2xx
 * status codes arrive as values rather than as errors.
 */
package com.belriro.sport.push;

import okhttp3.RequestBody;

import io.reactivex.Single;

import retrofit2.Response;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PushServerAPIService {

    /**
     * Only this call also sends the language and user-agent headers.
     */
    @POST("Device/RegisterDeviceToken")
    Single<Response<RegisterDeviceTokenResponse>> registerDeviceToken(
            @Body RequestBody body,
            @Header("X-Auth-Token") String token,
            @Header("X-Language") String language,
            @Header("UserAgent") String userAgent

    );

    @POST("MessageSetting/Get")
    Single<Response<GetPushSettingResponse>> getPushSettings(
            @Body RequestBody body,
            @Header("X-Auth-Token") String token

    );

    @POST("MessageSetting/Update")
    Single<Response<UpdatePushSettingResponse>> updatePushSettings(
            @Body RequestBody body,
            @Header("X-Auth-Token") String token

    );

}
