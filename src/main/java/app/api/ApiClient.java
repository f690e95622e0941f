/*
 * Sends JSON API requests on background threads and reports each outcome to an
 * OnApiResponseListener. A token-checked post reads the stored access-token expiry and either
 * posts at once with the stored token or runs ExchangeToken first. httpPost2 then re-encodes the
 * body and wraps the caller's callback in PostResultListener, which can exchange the token and
 * resend when the server answers 21702. doHttpPost2 tries each configured domain in turn until one
 * request completes. On the main thread it hands the text to the callback and sends a local
 * broadcast with the URL and error code; GET requests go to HttpGetTask.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.cymevia.sdk.lib.api.AuthManager;
import com.cymevia.sdk.lib.api.OLLibManager;
import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.cymevia.sdk.lib.config.ApiConfig;
import http.ConnectionFactory;
import com.cymevia.sdk.lib.settings.AppSettings;

public final class ApiClient {
    public Context context;

    public String tag = ApiClient.class.getSimpleName();

    /**
     * Shared instance created lazily by getInstance; the public constructor can still build
     * separate instances.
     */
    public static ApiClient instance;

    public ApiClient(Context context) {
        this.context = context;
    }

    /**
     * Only the first caller's Context is kept, and later calls ignore their argument; synchronized
     * so two threads racing on the first call still get one instance.
     */
    public static synchronized ApiClient getInstance(Context context) {

        if (instance == null) {
            instance = new ApiClient(context);
        }

        return instance;
    }


    /**
     * HttpGet
     */
    public final void httpGet2(String apiUrl, final OnApiResponseListener callback) {
        Log.i(tag, "httpGet()... apiUrl:" + apiUrl);

        // The task reads its URL from its own field, so an empty parameter array is enough; the
        // listener is called on the main thread from onPostExecute.
        HttpGetTask httpGetTask = new HttpGetTask(apiUrl, callback);
        httpGetTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
    }


    /**
     * HttpPost
     * add Token if Valid or ExchangeToken before send
     */
    public final void httpPostWithTokenCheck2(final String url, final String language, final String jsonBody, final OnApiResponseListener callback) {
        // Set to true only when the stored token is still usable, so true means post directly and
        // false means exchange the token first.
        boolean startExchangeTokenFlag = false;
        int accessTokenExpireTime = this.context.getSharedPreferences("common.sharepreference.id", 0)
                .getInt("KEY_MIN_ACCESS_TOKEN_EXPIRE_TIME_SECS", OLLibManager.DEFAULT_ACCESS_TOKEN_EXPIRED_TIME);
        // Seconds before expiry at which exchange starts; for example, preference values 3600 and
        // 300 give 3600 - 300 = 3300.
        int minTimeTriggerExchangeToken = accessTokenExpireTime - this.context.getSharedPreferences("common.sharepreference.id", 0)
                .getInt("KEY_MIN_TRIGGER_EXCHANGE_TOKEN_TIME_SECS", OLLibManager.DEFAULT_MIN_TIME_TRIGGER_EXCHANGE_TOKEN);
        // Keeps the lead time between zero and the expire time minus the tolerance, so a zero or
        // negative result compares against the expiry instant itself.
        if (minTimeTriggerExchangeToken <= 0) {
            minTimeTriggerExchangeToken = 0;
        }
        else if (minTimeTriggerExchangeToken >= accessTokenExpireTime - OLLibManager.MIN_TIME_TRIGGER_TOLERANCE) {
            minTimeTriggerExchangeToken = accessTokenExpireTime - OLLibManager.MIN_TIME_TRIGGER_TOLERANCE;
        }

        // With the empty default, parse throws, the catch leaves the flag false and an exchange is
        // run, which also covers a token that was never stored.
        String tokenExpireTime = this.context.getSharedPreferences("common.sharepreference.id", 0)
                .getString("KEY_ACCESS_TOKEN_EXPIRE_TIME", "");

        try {
            DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US);
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date expireTime = simpleDateFormat.parse(tokenExpireTime);
            // With a lead time of 3300, a token stored to expire at 12:00 UTC counts as usable
            // only before 11:05 UTC.
            Date preTriggerExchangeTokenTime = new Date(expireTime.getTime() - minTimeTriggerExchangeToken * 1000L);

            Date now = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
            if (now.before(preTriggerExchangeTokenTime)) {
                startExchangeTokenFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (startExchangeTokenFlag) {
            Log.i(tag, "httpPostWithTokenCheck()... ENABLE_USE_ACCESS_TOKEN no need ExchangeToken");
            httpPost2(url, AppSettings.getInstance().getAccessToken(this.context), language, jsonBody, callback);
        } else {
            // if token empty or need exchangetoken
            Log.i(tag, "httpPostWithTokenCheck()... ENABLE_USE_ACCESS_TOKEN start ExchangeToken");
            // On success the new token is read back from AppSettings rather than taken from the
            // result; on failure the caller's callback gets the same error.
            AuthManager.getInstance(context).ExchangeToken(new OnApiResponseListener() {
                @Override
                public void onApiResponseSuccess(Object result) {
                    Log.i(tag, "httpPostWithTokenCheck()... ENABLE_USE_ACCESS_TOKEN ExchangeToken success");
                    httpPost2(url, AppSettings.getInstance().getAccessToken(ApiClient.this.context), language, jsonBody, callback);
                }

                @Override
                public void onApiResponseFail(Exception error) {
                    Log.i(tag, "httpPostWithTokenCheck()... ENABLE_USE_ACCESS_TOKEN ExchangeToken fail");
                    callback.onApiResponseFail(error);
                }
            });
        }
    }


    /**
     * HttpPost
     */
    public final void httpPost2(String url, String token, String language, String jsonBody, final OnApiResponseListener callback) {
        String apiUrl = url;
        // Only the last segment, slash included, is kept for logging; a url without any "/" makes
        // substring(-1) throw.
        String path = apiUrl.substring(apiUrl.lastIndexOf("/"));

        Log.i(tag, "httpPost() => " + path + " jsonBody:" + jsonBody);
        // Packing the UTF-8 bytes into ISO-8859-1 chars gives one char per byte, so writeBytes in
        // doHttpPost2 sends the original UTF-8 bytes; both charsets exist on every Java platform,
        // and a null jsonBody throws.
        String postData = null;
        // Start of the round trip, used by PostResultListener to log the duration.
        final long startTime = System.currentTimeMillis();
        try {
            // 将 request body 內容以 ISO-8859-1 encoding
            postData = new String(jsonBody.getBytes("UTF-8"), "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
        }

        // The wrapper keeps url, language and the re-encoded body so it can resend after a token
        // exchange.
        OnApiResponseListener httpPostCallback = new PostResultListener(this, startTime, path, url, language, postData, callback);
        doHttpPost2(url, token, language, postData, httpPostCallback);
    }


    /**
     * do Post
     */
    public final void doHttpPost2(final String url, final String token, final String language, final String jsonBody, final OnApiResponseListener callback) {
        // Parameters arrive as url, token, language and body at indexes 0 to 3, matching the array
        // passed to executeOnExecutor.
        AsyncTask<String, Integer, String[]> task = new AsyncTask<String, Integer, String[]>() {

            @Override
            protected String[] doInBackground(String... params) {
                StringBuilder builder = new StringBuilder();
                HttpURLConnection urlConnection = null;
                String domain = "";

                // Tries domains in list order and stops at the first one whose request completes;
                // with an empty list nothing is sent and the caller gets a failure.
                for (int i = 0; i < ApiConfig.domains.size(); i++) {
                    boolean timeout = false;
                    try {
                        // Fills the {USDOMAIN} and {APIVERSION} placeholders, so the same url
                        // template works for every domain.
                        domain = params[0].replace("{USDOMAIN}", ApiConfig.domains.get(i));
                        domain = domain.replace("{APIVERSION}", ApiConfig.apiVersion);
                        Log.i(tag, "doHttpPost() => doInBackground url:" + domain);
                        urlConnection = ConnectionFactory.openConnection(domain);

                        urlConnection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

                        urlConnection.setRequestProperty("Accept", "application/json");

                        // A null token or language leaves that header out instead of sending an
                        // empty value.
                        if (params[1] != null) {
                            urlConnection.setRequestProperty("X-Auth-Token", params[1]);
                        }

                        //add language to post header
                        if (params[2] != null) {
                            urlConnection.setRequestProperty("X-Language", params[2]);
                        }

                        String userAgent = getUserAgent2();
                        urlConnection.setRequestProperty("UserAgent", userAgent);

                        // Sends the stored debug flag on every post, "0" when none was saved.
                        String debugMode = context.getSharedPreferences("common.sharepreference.id", 0)
                                .getString("KEY_DEBUG_MODE", "0");
                        urlConnection.setRequestProperty("X-Debug-Mode", debugMode);


                        //timeout 30 sec
                        urlConnection.setRequestMethod("POST");
                        // The 30-second limit applies to connect and to each read, so a dead
                        // domain can hold the loop for a while before the next one is tried.
                        urlConnection.setConnectTimeout(30000);
                        urlConnection.setReadTimeout(30000);
                        urlConnection.setDoInput(true);
                        urlConnection.setDoOutput(true);
                        urlConnection.setUseCaches(false);

                        OutputStream outputStream = urlConnection.getOutputStream();
                        DataOutputStream printout = new DataOutputStream(outputStream);
                        // writeBytes sends the low byte of each char, which recovers the UTF-8
                        // bytes prepared in httpPost2.
                        printout.writeBytes(params[3]);
                        printout.flush();
                        printout.close();
                        outputStream.close();


                        // HttpURLConnection throws here for an error status, so a 4xx or 5xx
                        // answer is handled like a timeout and the next domain is tried.
                        InputStream in = urlConnection.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
                        String line;

                        while ((line = bufferedReader.readLine()) != null) {
                            // Line endings become '\r', so "a\nb\n" is returned as "a\rb\r".
                            builder.append(line).append('\r');
                        }
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // API post fail do next setting
                        builder.setLength(0);
                        // Any exception, not only a timeout, clears the partial body and marks
                        // this domain as failed.
                        timeout = true;
                    } finally {
                        if (urlConnection != null)
                            urlConnection.disconnect();
                    }

                    if (!timeout) {
                        break;
                    }
                }
                Log.i(tag, "doHttpPost() <= doInBackground response:" + builder.toString());
                // The second element is the last URL tried, which is the one that answered when
                // the body is non-empty.
                return new String[]{builder.toString(), domain};
            }


            @Override
            protected void onPostExecute(String[] result) {
                Log.i(tag, "httpPost() onPostExecute =>");

                String response = result[0];
                String apiPath = result[1];
                // An empty body, from failure on every domain or from an empty reply, is reported
                // as a SocketTimeoutException.
                if (response != null && !response.isEmpty()) {
                    // The callback runs before the broadcast, so listeners receive the broadcast
                    // after the caller has the result.
                    callback.onApiResponseSuccess(response);

                    // 將錯誤代碼紀錄
                    int iErrorCode = 0;
                    try {
                        JSONObject jsonData = new JSONObject(response);
                        // Stays 0 when the text is not JSON or has no integer ErrorCode.
                        iErrorCode = jsonData.getInt("ErrorCode");
                    } catch (Exception e) {
                        iErrorCode = 0;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ApiPath", apiPath);
                        jsonObject.put("ErrorCode", iErrorCode);
                        // Publishes the URL and error code through LocalBroadcastManager, so only
                        // receivers in this app get it; failures here are ignored.
                        Intent intent = new Intent("android.intent.ACTION_OLLIB_USER_INFO");
                        intent.putExtra("KEY_OLLIB_USER_INFO", jsonObject.toString());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } catch (Exception e) {
                    }
                } else {
                    callback.onApiResponseFail(new SocketTimeoutException());
                }
                Log.i(tag, "httpPost() onPostExecute <=");
            }
        };

        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url, token, language, jsonBody});
    }




    /**
     * Builds the JSON sent in the UserAgent header of each post; if a step throws, for example
     * getPackageInfo, the keys not yet added are left out and the partial object is still
     * returned.
     */
    public final String getUserAgent2() {
        JSONObject userAgent = new JSONObject();
        try {
            userAgent.put("platform", "Android");
            userAgent.put("device", Build.MANUFACTURER + " " + Build.MODEL);
            userAgent.put("platformVer", Build.VERSION.RELEASE);

            String appName = "";
            // A saved KEY_APP_NAME overrides the app label from the package manager.
            if (context.getSharedPreferences("common.sharepreference.id", 0).getString("KEY_APP_NAME", "").isEmpty()) {
                appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            } else {
                appName = context.getSharedPreferences("common.sharepreference.id", 0).getString("KEY_APP_NAME", "");
            }
            userAgent.put("appName", appName);
            userAgent.put("appID", context.getApplicationInfo().packageName);
            userAgent.put("appVer", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            userAgent.put("libVer", "1.2.0");
            userAgent.put("deviceID", AppSettings.getInstance().getDeviceId(context));
            // Offset in seconds for the current instant, daylight saving included; UTC+8 gives
            // "28800".
            userAgent.put("userTimeZone", String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(tag, "getUserAgent()... UserAgent:" + userAgent.toString());

        return userAgent.toString();
    }
}
