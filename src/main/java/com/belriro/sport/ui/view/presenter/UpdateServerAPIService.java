/*
 * Retrofit interface for the update server. Fixed-path POST calls resolve against the base URL of
 * the Retrofit instance that created the service and take a prebuilt RequestBody. The three check
 * calls take a full @Url instead, so they can probe a domain other than that base. Lookups return
 * Single, and the checks return Observable.
 */
package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.updateserver.api.data.AppUpdateResponse;
import com.belriro.sport.updateserver.api.data.UpdateServerCategories;

import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface UpdateServerAPIService {

    @POST("/v1/Domain/All")
    Single<Response<DomainAllResponse>>
    getDomainAll(@Body RequestBody body);

    @POST("/v1/Domain")
    Single<Response<DomainListResponse>>
    getDomainList(@Body RequestBody body);

    @POST("/v1/Content/MultipleCategories")
    Single<Response<UpdateServerCategories>>
    getCategories(@Body RequestBody body);

    @POST
    Observable<Response<CheckInResponse>>
    checkAPIDomain(@Url String url, @Body RequestBody body);

    /**
     * With a Void body, only the status code and headers of the reply can be used.
     */
    @GET
    Observable<Response<Void>>
    checkPushDomain(@Url String url);

    @GET
    Observable<Response<CheckUpdateServerResponse>>
    checkUpdateServer(@Url String url);

    /**
     * Same path as getDomainList but returns an Observable rather than a Single.
     */
    @POST("/v1/Domain")
    Observable<Response<DomainListResponse>>
    getAPIDomainList(@Body RequestBody body);

    @POST("/v1/Version/App")
    Single<Response<AppUpdateResponse>>
    getNewApp(@Body RequestBody body);

}
