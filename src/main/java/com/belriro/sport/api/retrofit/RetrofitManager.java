/*
 * Builds a Retrofit instance for a given API base URL, backed by an OkHttp client set up here. The
 * client has a 10-second connect timeout, does not follow redirects, and adds a pass-through
 * application interceptor. It also adds a network logging interceptor that logs nothing and uses
 * the hostname verifier from SSLFactory. Responses are parsed with Gson, and calls can be returned
 * as RxJava 2 types. Each call builds a new client and a new Retrofit instance.
 */
package com.belriro.sport.api.retrofit;

import com.belriro.sport.api.retrofit.net.SSLFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

public class RetrofitManager {
    private static String HOST_ACCOUNT_SYSTEM = "account-api.example";
    private static int PORT = 443;
    private static final long CONNECT_TIMEOUT_SECONDS = 10000l;
    private static final int MAX_RETRY = 4;

    /**
     * 取得 Retrofit Store
     *
     * @param serviceApiBase api 參數
     */
    public static Retrofit getApiStore(String serviceApiBase) {
        Retrofit retrofit = null;

        String[] hosts = new String[]{HOST_ACCOUNT_SYSTEM};
        OkHttpClient okhttpClient = null;
        try {
            // Init OkHttpClient
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            // The constant is read as milliseconds, so 10000 gives a 10-second connect timeout.
            builder.connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.MILLISECONDS);
            // With redirects off, a 3xx reply reaches the caller as-is instead of being followed.
            builder.followRedirects(false);
            Interceptor interceptor = RetrofitManager::proceed;
            builder.addInterceptor(interceptor);

            HttpLoggingInterceptor retryInterceptor = new HttpLoggingInterceptor();
            retryInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            builder.addNetworkInterceptor(retryInterceptor);

            HostnameVerifier verifier = SSLFactory.getHostnameVerifier(hosts);
            builder.hostnameVerifier(verifier);

            okhttpClient = new OkHttpClient(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Init Retrofit
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okhttpClient);

        GsonConverterFactory converterFactory = GsonConverterFactory.create();
        retrofitBuilder.addConverterFactory(converterFactory);

        RxJava2CallAdapterFactory callAdapterFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
        retrofitBuilder.baseUrl(serviceApiBase + ":" + PORT);

        retrofit = retrofitBuilder.build();
        return retrofit;
    }

    /**
     * Custom interceptor
     */
    public static Response proceed(Interceptor.Chain chain) throws IOException {
        // Forwards the request unchanged to the next link in the chain and returns that response.
        Response response = chain.proceed(chain.request());

        try {
            Objects.requireNonNull(response);
        } catch (Exception e) {
        }

        return response;
    }
}
