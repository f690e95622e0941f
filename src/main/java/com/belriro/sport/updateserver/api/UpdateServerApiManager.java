/*
 * Posts JSON requests to a list of fallback domains and hands the raw response text to a listener.
 * Each public method builds a request model, turns it into JSON with Gson and calls doHttpPost
 * with a URL template whose {USDOMAIN} placeholder is filled from a domain list. doHttpPost tries
 * the domains in order on a background thread pool and stops at the first one that answers without
 * an exception. Results reach the listener on the main thread through AsyncTask's onPostExecute,
 * and an empty answer is reported as a SocketTimeoutException.
 */
package com.belriro.sport.updateserver.api;

import android.content.Context;
import android.os.AsyncTask;

import com.belriro.sport.R;
import com.belriro.sport.debug.Log;
import com.belriro.sport.updateserver.api.constant.ApiConstant;
import com.belriro.sport.updateserver.api.data.BaseAppPostData;
import com.belriro.sport.updateserver.api.data.GetBannerPostData;
import com.belriro.sport.updateserver.api.data.GetBrandPostData;
import com.belriro.sport.updateserver.api.data.GetCMSBannerPostData;
import com.belriro.sport.updateserver.api.data.GetDomainPostData;
import com.belriro.sport.updateserver.api.data.UpdateServerGetBannerResponse;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.updateserver.https.HttpsUtilities;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import com.google.gson.Gson;

public class UpdateServerApiManager {

    /**
     * Lazily created by getInstance.
     */
    private static UpdateServerApiManager updateServerApiManager;

    /**
     * Listener of the banner request; it gets the request back with the answer or the failure.
     */
    public interface UpdateServerApiResponse {
        void onSuccess(GetBannerPostData postData, UpdateServerGetBannerResponse data);

        /**
         * e is always the SocketTimeoutException that doHttpPost reports for an empty answer,
         * whatever the real cause was.
         */
        void onFailure(GetBannerPostData postData, Throwable e);
    }
    private String TAG = UpdateServerApiManager.class.getSimpleName();

    /**
     * Each entry of usArrayList in turn replaces {USDOMAIN} in strUrl, and json is sent as UTF-8.
     * An empty list means no attempt is made and the failure callback follows at once.
     */
    private void doHttpPost(String strUrl, String json, ArrayList<String> usArrayList, OnApiResponseListener listener) {

        new AsyncTask<String, Integer, String> () {
            @Override
            protected String doInBackground(String... strings) {

                HttpURLConnection httpsURLConnection = null;
                // One builder is shared by all attempts and reset at the start of each, so an
                // answer from a later domain does not include text from an earlier one.
                StringBuilder stringBuilder = new StringBuilder();
                // Example: with domains [a, b], if a's connection throws, b is tried; if a
                // answers, the break skips b.
                for (int i=0; i<usArrayList.size(); i++) {
                    try {
                        stringBuilder.setLength(0);
                        String url = strings[0].replace("{USDOMAIN}", usArrayList.get(i));
                        Log.d(TAG,"doHttpPost:" + url + " json:" + strings[1]);
                        httpsURLConnection = HttpsUtilities.getURLConntection(url);

                        httpsURLConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        httpsURLConnection.setRequestProperty("Accept", "application/json");
                        httpsURLConnection.setRequestMethod("POST");
                        // Each attempt may wait up to 10 s to connect and 10 s per read, so the
                        // total wait grows with the number of domains tried.
                        httpsURLConnection.setConnectTimeout(10000);
                        httpsURLConnection.setReadTimeout(10000);
                        httpsURLConnection.setDoInput(true);
                        httpsURLConnection.setDoOutput(true);
                        httpsURLConnection.setUseCaches(false);

                        // The body is fully written and the stream closed before getInputStream
                        // sends the request and reads the status. An error status (400 and up)
                        // makes getInputStream throw, which counts as a failed attempt.
                        OutputStream outputStream = httpsURLConnection.getOutputStream();
                        DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
                        dataOutputStream.write(strings[1].getBytes("UTF-8"));
                        dataOutputStream.flush();
                        dataOutputStream.close();
                        outputStream.close();

                        InputStream inp = httpsURLConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inp));

                        String line;
                        // A '\r' is appended after every line, so the text ends with '\r' and the
                        // original line breaks become '\r'.
                        while ((line = bufferedReader.readLine()) != null) {
                            stringBuilder.append(line);
                            stringBuilder.append('\r');
                        }
                        bufferedReader.close();


                        // The first domain to answer wins, and the rest are not tried.
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG,"Exception: " + e.toString());
                    } finally {
                        // The connection is released after every attempt, whether it succeeded or
                        // not.
                        if (httpsURLConnection != null) {
                            httpsURLConnection.disconnect();
                        }
                    }
                }

                // Empty when every attempt failed or the list was empty.
                return stringBuilder.toString();
            }

            @Override
            protected void onPostExecute(String s) {
                // An empty body from a server that did answer is also reported as a failure.
                if (s!=null && !s.isEmpty()) {
                    listener.onApiResponseSuccess(s);
                    Log.d(TAG,"doHttpPost <= " + s);
                } else {
                    // The exception type is fixed and carries no cause; the real exceptions were
                    // only logged inside the loop.
                    listener.onApiResponseFail(new SocketTimeoutException());
                    Log.d(TAG,"doHttpPost <= SocketTimeoutException");
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, strUrl, json);

    }
    /**
     * Lazily creates the shared instance under the class lock.
     */
    public static synchronized UpdateServerApiManager getInstance (){
        if (updateServerApiManager == null) {
            updateServerApiManager = new UpdateServerApiManager();
        }
        return updateServerApiManager;
    }

    /**
     * Uses the second domain list, unlike the other requests; the listener receives the raw
     * response string.
     */
    public void getBrandData(Context context, String brand, OnApiResponseListener listener) {
        GetBrandPostData data = new GetBrandPostData(brand);
        String json = new Gson().toJson(data);
        doHttpPost("{USDOMAIN}/Home/GetBrandData", json, ApiConstant.US2_DOMAIN_LIST, listener);
    }

    /**
     * Asks for app version data with a fixed app name, product, platform and version string plus
     * the shared token.
     */
    public void getNewApp(Context context, OnApiResponseListener listener) {
        BaseAppPostData data = new BaseAppPostData(
                "nova88",
                "sports",
                "android",
                "2.2.0",
                ApiConstant.US_TOKEN
        );
        String json = new Gson().toJson(data);
        doHttpPost("{USDOMAIN}/v1/Version/App", json, ApiConstant.US_DOMAIN_LIST, listener);
    }

    /**
     * Banner query whose language comes from the str_lang_key_query_cms_banner resource; the
     * listener gets the raw text.
     */
    public void getCMSBanner(Context context, OnApiResponseListener listener) {
        GetCMSBannerPostData data = new GetCMSBannerPostData(
                "nova88",
                context.getString(R.string.str_lang_key_query_cms_banner),
                ApiConstant.US_TOKEN
        );
        String json = new Gson().toJson(data);
        doHttpPost("{USDOMAIN}/v1/ImageServer/Banner", json, ApiConstant.US_DOMAIN_LIST, listener);
    }

    /**
     * Same request; the listener also gets the request body, whose language the banners are in.
     */
    public void getCMSBanner(Context context, UpdateServerApiResponse response) {
        // Same body as the other overload. data is kept so that both callbacks hand back the exact
        // object that was sent.
        GetCMSBannerPostData data = new GetCMSBannerPostData(
                "nova88",
                context.getString(R.string.str_lang_key_query_cms_banner),
                ApiConstant.US_TOKEN
        );
        doHttpPost("{USDOMAIN}/v1/ImageServer/Banner", new Gson().toJson(data), ApiConstant.US_DOMAIN_LIST, new OnApiResponseListener() {
            @Override
            public void onApiResponseSuccess(Object obj) {
                // doHttpPost only ever passes its response String to onApiResponseSuccess, so the
                // cast holds, and the typed response is built from that text.
                response.onSuccess(data, new UpdateServerGetBannerResponse((String) obj));
            }

            @Override
            public void onApiResponseFail(Exception exception) {
                response.onFailure(data, exception);
            }
        });
    }

    /**
     * Posts the device id with the same fixed app fields as getNewApp to /v1/Domain; the listener
     * gets the raw text.
     */
    public void getDomain(Context context, String deviceId, OnApiResponseListener listener) {
        GetDomainPostData data = new GetDomainPostData(
                "nova88",
                "sports",
                "android",
                deviceId,
                ApiConstant.US_TOKEN
        );
        String json = new Gson().toJson(data);
        doHttpPost("{USDOMAIN}/v1/Domain", json, ApiConstant.US_DOMAIN_LIST, listener);
    }
}
