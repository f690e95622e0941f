package com.belriro.sport.api.retrofit;

import com.belriro.sport.api.retrofit.net.SSLFactory;

import da.b0_2;
import da.s_2;
import da.v_2;

import pa.b_2;

import va.q_2;

import wa.f_2;

import xa.a_2;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

/**
 * Each call builds a new client and Retrofit instance; nothing is cached between calls.
 */
public class RetrofitManager {
    private static String HOST_ACCOUNT_SYSTEM = "account-api.example";
    private static int PORT = 443;
    /**
     * Passed as milliseconds below, so 10000 gives a 10 second timeout.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 10000l;
    private static final int MAX_RETRY = 4;

    /**
     * 取得 Retrofit Store
     *
     * @param serviceApiBase api 參數
     */
    public static q_2 getApiStore(String serviceApiBase) {
        q_2 retrofit = null;

        String[] hosts = new String[]{HOST_ACCOUNT_SYSTEM};
        v_2 okhttpClient = null;
        // If any step here throws, the trace is printed and okhttpClient stays null when handed to
        // the Retrofit builder.
        try {
            // Init OkHttpClient
            v_2.a_2 builder = new v_2.a_2();

            builder.b(CONNECT_TIMEOUT_SECONDS, TimeUnit.MILLISECONDS);
            builder.h = false;
            s_2 interceptor = RetrofitManager::proceedChecked;
            builder.c.add(interceptor);

            b_2 retryInterceptor = new b_2();
            retryInterceptor.b = MAX_RETRY;
            builder.d.add(retryInterceptor);

            HostnameVerifier verifier = SSLFactory.getHostnameVerifier(hosts);
            builder.c(verifier);

            okhttpClient = new v_2(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Init Retrofit
        q_2.b_2 retrofitBuilder = new q_2.b_2();
        retrofitBuilder.f(okhttpClient);

        a_2 converterFactory = a_2.c();
        retrofitBuilder.d_3.add(converterFactory);

        f_2 callAdapterFactory = new f_2();
        retrofitBuilder.e.add(callAdapterFactory);
        retrofitBuilder.d(serviceApiBase + ":" + PORT);

        retrofit = retrofitBuilder.e();
        return retrofit;
    }

    /**
     * Custom interceptor
     */
    private static b0_2 proceedChecked(s_2.a_2 chain) {
        b0_2 response = chain.a(chain.b());

        try {
            Objects.requireNonNull(response);
        } catch (Exception e) {
        }

        return response;
    }
}
