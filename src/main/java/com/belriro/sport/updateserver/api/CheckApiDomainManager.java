/*
 * Probes a list of candidate API domains in order by POSTing a check-in request, and saves to
 * preferences the first domain whose reply contains "ErrorCode". checkApiDomain builds the JSON
 * body with a fresh random GUID and passes it, with a URL template, to doHttpPost. doHttpPost runs
 * the probes on an AsyncTask background thread and reports the result on the main thread. The
 * winning body goes to onApiResponseSuccess, while an empty result, from an empty list or from
 * every probe failing, goes to onApiResponseFail as a SocketTimeoutException.
 */
package com.belriro.sport.updateserver.api;

import android.content.Context;
import android.os.AsyncTask;

import com.belriro.sport.debug.Log;
import com.belriro.sport.updateserver.api.data.CheckApiDomainPostData;
import com.belriro.sport.updateserver.api.listener.OnApiResponseListener;
import com.belriro.sport.updateserver.https.HttpsUtilities;
import com.belriro.sport.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.UUID;

import com.google.gson.Gson;

public class CheckApiDomainManager {
    /*base*/
    private String TAG = "CheckApiDomainManager";
    /**
     * Created lazily by getInstance under the class lock.
     */
    private static CheckApiDomainManager checkApiDomainManager;

    /**
     * postURL and postContent reach doInBackground as params[0] and params[1] through execute,
     * while domainData and listener are captured by the anonymous task.
     */
    private void doHttpPost(final String postURL, final String postContent, final ArrayList<String> domainData, final OnApiResponseListener listener){
        new AsyncTask<String, Integer, String>() {
            @Override
            public String doInBackground(String... params) {
                //parmas[0]:URL
                //parmas[1]:post content
                StringBuilder sb = new StringBuilder();
                HttpURLConnection connection = null;
                // Entries are tried in list order, so an earlier domain wins when several respond;
                // an empty list skips the loop and returns "", which counts as failure.
                for(int i = 0; i<domainData.size() ;i++) {
                    // Starts true so that only the body check or a thrown exception can mark the
                    // probe as failed.
                    boolean PingSuccess = true;
                    try {
                        String urlStr = params[0].replace("{USDOMAIN}", domainData.get(i)).replace("{APIVERSION}","v1.2");
                        Log.d(TAG, "doHttpPost: " + urlStr + " json: " + params[1]);
                        connection = HttpsUtilities.getURLConntection(urlStr);
                        connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                        connection.setRequestProperty("Accept", "application/json");
                        connection.setRequestMethod("POST");
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);
                        // The body must be written before getInputStream sends the request and
                        // reads the reply.
                        OutputStream os = connection.getOutputStream();
                        DataOutputStream oos = new DataOutputStream(os);
                        oos.writeBytes(params[1]);
                        oos.flush();
                        oos.close();
                        os.close();
                        InputStream is = connection.getInputStream();
                        BufferedReader br = new BufferedReader(new InputStreamReader(is));
                        String inputLine = null;
                        while ((inputLine = br.readLine()) != null) {
                            sb.append(inputLine);
                            // Each line is followed by '\r', so the returned body keeps its line
                            // breaks as carriage returns.
                            sb.append('\r');
                        }
                        // A reply from the API always carries an ErrorCode field
                        PingSuccess = sb.toString().contains("ErrorCode");
                        br.close();
                    }catch (Exception e) {
                        PingSuccess = false;
                        e.printStackTrace();
                        Log.d(TAG, "doHttpPost <= " + e );
                    } finally {
                        if (connection != null)
                            connection.disconnect();
                        // Runs on both outcomes, so the connection is released before the next
                        // domain is tried; break ends the loop with sb holding the winning body.
                        if (PingSuccess) {
                            PreferenceUtil.getInstance().setApiDomainUrl(domainData.get(i));
                            Log.d(TAG, "setApiDomainUrl: " + domainData.get(i));
                            break;
                        }
                        // Clearing after a failed probe keeps a rejected body out of the next
                        // attempt and out of the returned result.
                        sb = new StringBuilder();
                    }
                }
                return sb.toString();
            }

            @Override
            public void onPostExecute(String result) {
                // Runs on the main thread; an empty string means no domain passed and is reported
                // as a timeout whatever the real cause.
                if (result == null || result.isEmpty())
                    listener.onApiResponseFail(new SocketTimeoutException());
                else
                    listener.onApiResponseSuccess(result);
            }
        }.execute(postURL, postContent);
    }


    /*Singleton*/
    public static synchronized CheckApiDomainManager getInstance(){
        if(checkApiDomainManager == null){
            checkApiDomainManager = new CheckApiDomainManager();
        }
        return checkApiDomainManager;
    }

    /*Function*/
    public void checkApiDomain(Context context, ArrayList<String> domainData, final OnApiResponseListener listener){
        // A new GUID on every call, so each check-in body differs.
        String guid = UUID.randomUUID().toString();
        CheckApiDomainPostData requestObject = new CheckApiDomainPostData(guid);
        doHttpPost("{USDOMAIN}/{APIVERSION}/Auth/Checkin",new Gson().toJson(requestObject), domainData, listener);
    }
}
