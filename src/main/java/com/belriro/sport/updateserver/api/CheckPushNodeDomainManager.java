/*
 * Probes candidate domains in order with a GET to "/query", deriving each push-node address from
 * the listed domain, and saves the first whose reply body is exactly "ok". checkPushNodeDomain
 * only forwards to doHttpGet, which does the network work on an AsyncTask background thread and
 * calls the listener on the main thread. A success passes "ok\r" to onApiResponseSuccess, while an
 * empty list or the failure of every probe calls onApiResponseFail with a SocketTimeoutException.
 * With test mode enabled in preferences, each probe targets the test push domain instead.
 */
package com.belriro.sport.updateserver.api;

import android.content.Context;
import android.os.AsyncTask;

import com.belriro.sport.debug.Log;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.updateserver.https.HttpsUtilities;
import com.belriro.sport.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

public class CheckPushNodeDomainManager {
    /*base*/
    private String TAG = "CheckPushNodeDomainManager";
    private static CheckPushNodeDomainManager checkPushNodeDomainManager;

    /**
     * execute() passes no params, so the list and listener reach the task only by capture.
     */
    private void doHttpGet(final ArrayList<String> domainData, final OnApiResponseListener listener){
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                // params are not used

                StringBuilder sb = new StringBuilder();
                HttpURLConnection connection = null;
                for(int i = 0; i<domainData.size() ;i++) {
                    boolean PingSuccess = true;
                    try {
                        String urlStr = null;
                        // "betanapp" is checked first because it also contains "napp":
                        // "x.betanapp.y" becomes "x.agnj3.y/query", whereas the napp branch would
                        // give "x.betaagnj3.y/query".
                        if(domainData.get(i).contains("betanapp"))
                            urlStr = domainData.get(i).replace("betanapp","agnj3") + "/query";
                        else if(domainData.get(i).contains("napp"))
                            urlStr = domainData.get(i).replace("napp","agnj3") + "/query";

                        // Overrides the derived URL for every entry, so in test mode each attempt
                        // hits the same test host.
                        if(PreferenceUtil.getInstance().isTestEnable())
                            urlStr = PreferenceUtil.getInstance().getTestPushDomain() + "/query";

                        Log.d(TAG, "doHttpPost: " + urlStr);
                        connection = HttpsUtilities.getURLConntection(urlStr);
                        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestMethod("GET");
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.setDoInput(true);
                        connection.setDoOutput(false);
                        connection.setUseCaches(false);

                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        String inputLine = null;
                        while ((inputLine = br.readLine()) != null) {
                            sb.append(inputLine);
                            sb.append('\r');
                        }
                        // The body must be the single line "ok": "ok\r" matches, but "OK\r" or
                        // "ok\rmore\r" do not.
                        PingSuccess = sb.toString().compareTo("ok" + '\r') == 0;
                        br.close();
                    }catch (Exception e) {
                        // A timeout, an HTTP error status or a bad URL fails this entry, and the
                        // loop continues with the next one.
                        PingSuccess = false;
                        e.printStackTrace();
                    } finally {
                        if (connection != null)
                            connection.disconnect();
                        if (PingSuccess) {
                            // Repeats the derivation without the "/query" suffix; the stored value
                            // comes from the list entry even in test mode, and an entry matching
                            // neither word stores nothing but still ends the loop.
                            if(domainData.get(i).contains("betanapp")) {
                                PreferenceUtil.getInstance().setPushNodeDomainUrl(domainData.get(i).replace("betanapp", "agnj3"));
                                Log.d(TAG, "setPushNodeDomainUrl: " + domainData.get(i).replace("betanapp", "agnj3"));
                            }else if(domainData.get(i).contains("napp")) {
                                PreferenceUtil.getInstance().setPushNodeDomainUrl(domainData.get(i).replace("napp", "agnj3"));
                                Log.d(TAG, "setPushNodeDomainUrl: " + domainData.get(i).replace("napp", "agnj3"));
                            }
                            break;
                        }
                        // Reset so that a rejected body is not returned or prefixed to the next
                        // probe's reply.
                        sb = new StringBuilder();
                    }
                }
                return sb.toString();
            }

            @Override
            public void onPostExecute(String result) {
                // An empty result means no entry passed and is reported as a timeout.
                if (result == null || result.isEmpty())
                    listener.onApiResponseFail(new SocketTimeoutException());
                else
                    listener.onApiResponseSuccess(result);
            }
        }.execute();
    }


    /*Singleton*/
    public static synchronized CheckPushNodeDomainManager getInstance(){
        if(checkPushNodeDomainManager == null){
            checkPushNodeDomainManager = new CheckPushNodeDomainManager();
        }
        return checkPushNodeDomainManager;
    }

    /*Function*/
    public void checkPushNodeDomain(Context context, ArrayList<String> domainData, OnApiResponseListener listener){
        // context is not used on this path.
        doHttpGet(domainData, listener);
    }
}
