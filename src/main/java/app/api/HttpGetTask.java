/*
 * Runs a single GET on a background thread, joins the response lines and reports success or
 * failure to the listener on the main thread.
 */
package app.api;

import android.os.AsyncTask;

import com.cymevia.sdk.lib.api.listener.OnApiResponseListener;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import http.ConnectionFactory;

/**
 * HttpGetTask
 */
public final class HttpGetTask extends AsyncTask<String, Integer, String> {

    /**
     * The URL is fixed at construction, and the varargs passed to execute are ignored.
     */
    public final String url;
    public final OnApiResponseListener listener;

    public HttpGetTask(String url, OnApiResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        StringBuilder result = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            connection = ConnectionFactory.openConnection(this.url);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestMethod("GET");
            // Ten seconds each for connecting and for reads, a third of the limit used for posts.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setUseCaches(false);


            // An error status makes getInputStream throw, so it ends in the catch below like a
            // timeout.
            InputStream inputStream = connection.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Each line ending becomes '\r', so "a\nb" arrives as "a\rb\r".
                result.append(line).append('\r');
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // a failed request reports an empty response, dropping anything read so far
            return "";
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        return result.toString();
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty string from a failed request and an empty body from a successful one both
        // become a SocketTimeoutException.
        if (result != null && !result.isEmpty()) {
            listener.onApiResponseSuccess(result);
        } else {
            listener.onApiResponseFail(new SocketTimeoutException());
        }
    }
}
