/*
 * Holds one Retrofit-built PushServerAPIService for the push server and lets its base URL be
 * swapped at runtime. The shared instance is built when the class loads, from the first entry of
 * the push-domain list with "/v1/" appended. setNewBaseUrl rebuilds the service and URL under the
 * same lock that guards the getters, so a reader sees both old or both new.
 */
package com.belriro.sport.push;

import com.belriro.sport.updateserver.api.constant.ApiConstant;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

public class PushServerRetrofitManager {

    private final String API_VERSION = "v1";

    private String baseUrl = "";

    private static PushServerRetrofitManager instance = new PushServerRetrofitManager();
    private PushServerAPIService apiService;

    public PushServerRetrofitManager() {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        // Retrofit requires the base URL to end in "/", hence the trailing slash; a domain D
        // becomes D/v1/. get(0) throws if the domain list is empty.
        retrofitBuilder.baseUrl(ApiConstant.PUSH_SERVER_DOMAIN_LIST.get(0) + "/" + API_VERSION + "/");
        retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        apiService = retrofitBuilder.build().create(PushServerAPIService.class);

        baseUrl = ApiConstant.PUSH_SERVER_DOMAIN_LIST.get(0) + "/" + API_VERSION + "/";
    }

    /**
     * newBaseUrl must not already end in "/" or carry the version, or the path doubles; e.g. "x/"
     * becomes "x//v1/".
     */
    public synchronized void setNewBaseUrl(String newBaseUrl) {

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        retrofitBuilder.baseUrl(newBaseUrl + "/" + API_VERSION + "/");
        retrofitBuilder
                .addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        apiService = retrofitBuilder.build().create(PushServerAPIService.class);

        baseUrl = newBaseUrl + "/" + API_VERSION + "/";

    }

    public static synchronized PushServerRetrofitManager getInstance() {

        return instance;
    }

    public synchronized PushServerAPIService getApiService() {
        return apiService;
    }

    public synchronized String getBaseUrl() {
        return baseUrl == null ? "" : baseUrl;
    }
}
