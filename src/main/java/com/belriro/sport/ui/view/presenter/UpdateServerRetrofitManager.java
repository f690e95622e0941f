package com.belriro.sport.ui.view.presenter;

import com.belriro.sport.updateserver.api.constant.ApiConstant;

import da.r_2;

import va.q_2;

import y6.j_2;
import y6.k_2;

/**
 * Holds one shared service and swaps it whenever the base URL changes.
 */
public class UpdateServerRetrofitManager {

    /**
     * Created eagerly, so the constructor runs when the class is first loaded.
     */
    private static UpdateServerRetrofitManager instance = new UpdateServerRetrofitManager();

    private UpdateServerAPIService apiService;

    /**
     * Throws if US_DOMAIN_LIST is empty, because the first entry becomes the starting base URL.
     */
    public UpdateServerRetrofitManager() {
        k_2 builder = new k_2();
        builder.j = false;
        j_2 okHttpClient = builder.a();

        q_2.b_2 retrofitBuilder = new q_2.b_2();
        retrofitBuilder.d(ApiConstant.US_DOMAIN_LIST.get(0));
        retrofitBuilder.b(xa.a_2.d(okHttpClient));
        retrofitBuilder.a(wa.f_2.b());
        q_2 retrofit = retrofitBuilder.e();

        apiService = retrofit.b(UpdateServerAPIService.class);
    }

    /**
     * Replaces the service wholesale; a reference taken earlier from getApiService keeps the old
     * base URL. The three build sequences match and must be kept in step.
     */
    public synchronized void setNewBaseUrl(String url) {
        k_2 builder = new k_2();
        builder.j = false;
        j_2 okHttpClient = builder.a();

        q_2.b_2 retrofitBuilder = new q_2.b_2();
        retrofitBuilder.d(url);
        retrofitBuilder.b(xa.a_2.d(okHttpClient));
        retrofitBuilder.a(wa.f_2.b());
        q_2 retrofit = retrofitBuilder.e();

        apiService = retrofit.b(UpdateServerAPIService.class);
    }

    /**
     * Same as the String overload, but passes the already parsed r_2 to c instead of d.
     */
    public synchronized void setNewBaseUrl(r_2 url) {
        k_2 builder = new k_2();
        builder.j = false;
        j_2 okHttpClient = builder.a();

        q_2.b_2 retrofitBuilder = new q_2.b_2();
        retrofitBuilder.c(url);
        retrofitBuilder.b(xa.a_2.d(okHttpClient));
        retrofitBuilder.a(wa.f_2.b());
        q_2 retrofit = retrofitBuilder.e();

        apiService = retrofit.b(UpdateServerAPIService.class);
    }

    public static synchronized UpdateServerRetrofitManager getInstance() {
        return instance;
    }

    /**
     * Synchronized with setNewBaseUrl, so callers always get the most recently built service.
     */
    public synchronized UpdateServerAPIService getApiService() {
        return this.apiService;
    }

}
