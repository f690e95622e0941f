package com.belriro.sport.push;

import com.belriro.sport.updateserver.api.constant.ApiConstant;

import va.q_2;

import wa.f_2;

import xa.a_2;

public class PushServerRetrofitManager {

    private final String API_VERSION = "v1";

    private String baseUrl = "";

    private static PushServerRetrofitManager instance = new PushServerRetrofitManager();
    private PushServerAPIService apiService;

    /**
     * Takes the first entry of PUSH_SERVER_DOMAIN_LIST, so the list must be non-empty. Because the
     * static instance is built eagerly, a failure here surfaces during class initialization.
     */
    public PushServerRetrofitManager() {

        q_2.b_2 retrofitBuilder = new q_2.b_2();

        retrofitBuilder.d(ApiConstant.PUSH_SERVER_DOMAIN_LIST.get(0) + "/" + API_VERSION + "/");
        retrofitBuilder
                .b(a_2.c());
        retrofitBuilder.a(f_2.b());
        apiService = retrofitBuilder.e().b(PushServerAPIService.class);

        baseUrl = ApiConstant.PUSH_SERVER_DOMAIN_LIST.get(0) + "/" + API_VERSION + "/";
    }

    /**
     * Rebuilds the service, and references already taken from getApiService keep the old URL. For
     * example, "<domain>" becomes "<domain>/v1/", so a trailing slash on the argument produces
     * "//".
     */
    public synchronized void setNewBaseUrl(String newBaseUrl) {

        q_2.b_2 retrofitBuilder = new q_2.b_2();

        retrofitBuilder.d(newBaseUrl + "/" + API_VERSION + "/");
        retrofitBuilder
                .b(a_2.c());
        retrofitBuilder.a(f_2.b());
        apiService = retrofitBuilder.e().b(PushServerAPIService.class);

        baseUrl = newBaseUrl + "/" + API_VERSION + "/";

    }

    public static synchronized PushServerRetrofitManager getInstance() {

        return instance;
    }

    public synchronized PushServerAPIService getApiService() {
        return apiService;
    }

    public String getBaseUrl() {
        return baseUrl == null ? "" : baseUrl;
    }
}
