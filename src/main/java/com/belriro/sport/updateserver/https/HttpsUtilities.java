package com.belriro.sport.updateserver.https;

import com.belriro.sport.api.retrofit.net.SSLFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsUtilities {

    /**
     * Opens a connection to the URL, http or https; an https connection checks the host through
     * SSLFactory's verifier. Nothing is sent until the caller connects.
     */
    public static HttpURLConnection getURLConntection(String strUrl) throws IOException {
        URL url = new URL(strUrl);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            ((HttpsURLConnection) connection).setHostnameVerifier(SSLFactory.getHostnameVerifier(new String[]{url.getHost()}));
        }
        return connection;
    }
}
