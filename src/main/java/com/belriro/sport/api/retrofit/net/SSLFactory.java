/*
 * Supplies hostname verifiers for the HTTPS client; both the returned lambda and the static verify
 * method look up the platform default HttpsURLConnection verifier on each check and defer to it.
 */
package com.belriro.sport.api.retrofit.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SSLFactory {
    public static HostnameVerifier getHostnameVerifier(String [] _hostname){
        return (hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Body of DispatchHostnameVerifier.SSL_VERIFIER: the platform default check.
     */
    public static boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
