/*
 * Holds one process-wide UpdateServerAPIService whose base URL can be replaced at runtime. The
 * constructor and both setNewBaseUrl overloads build the same Gson, converter and RxJava2 call
 * adapter, and only the base URL differs. After a switch, callers must fetch the service again
 * through getApiService, because a reference taken earlier still targets the old base URL.
 */
package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.updateserver.api.constant.ApiConstant;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateServerRetrofitManager {

    /**
     * Created eagerly when the class loads, so the first entry of ApiConstant.US_DOMAIN_LIST
     * becomes the starting base URL. An empty list would make get(0) throw during class
     * initialization.
     */
    private static UpdateServerRetrofitManager instance = new UpdateServerRetrofitManager();

    /**
     * Replaced as a whole on each base-URL change. Because getApiService and setNewBaseUrl lock
     * the same instance, a reader gets either the old service or the new one.
     */
    private UpdateServerAPIService apiService;

    public UpdateServerRetrofitManager() {
        GsonBuilder builder = new GsonBuilder();
        // Keeps characters such as <, > and = literal in request JSON instead of writing them as
        // unicode escapes.
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApiConstant.US_DOMAIN_LIST.get(0));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        apiService = retrofit.create(UpdateServerAPIService.class);
    }

    /**
     * Retrofit throws IllegalArgumentException for an unparsable URL, or for a base URL with a
     * path that does not end in '/'. In that case the current service stays in place, because the
     * assignment is the last step.
     */
    public synchronized void setNewBaseUrl(String url) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        apiService = retrofit.create(UpdateServerAPIService.class);
    }

    /**
     * Same as the String overload, but passes the already parsed HttpUrl.
     */
    public synchronized void setNewBaseUrl(HttpUrl url) {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(url);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        apiService = retrofit.create(UpdateServerAPIService.class);
    }

    /**
     * The instance already exists, so this never returns null. The lock only serializes access.
     */
    public static synchronized UpdateServerRetrofitManager getInstance() {
        return instance;
    }

    public synchronized UpdateServerAPIService getApiService() {
        return this.apiService;
    }

}
