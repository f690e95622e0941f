/*
 * Lets one OkHttp interceptor class forward a chain to either of two static handlers, chosen by an
 * int fixed at construction: 0 calls FileManager.proceedRequest and any other value calls
 * RetrofitManager.proceed. FileManager's shared long-task client registers FILE_INSTANCE.
 */
package com.belriro.sport.api.file;

import com.belriro.sport.api.retrofit.RetrofitManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DispatchInterceptor implements Interceptor {

    public static final DispatchInterceptor FILE_INSTANCE = new DispatchInterceptor(0);
    public static final DispatchInterceptor RETROFIT_INSTANCE = new DispatchInterceptor(1);
    public final int type;


    public DispatchInterceptor(int i) {
        this.type = i;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        switch (type) {
            case 0: return FileManager.proceedRequest(chain);
            default: return RetrofitManager.proceed(chain);
        }
    }
}
