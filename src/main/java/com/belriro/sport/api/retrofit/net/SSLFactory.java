package com.belriro.sport.api.retrofit.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class SSLFactory {
    public static HostnameVerifier getHostnameVerifier(String [] _hostname){
        // Delegates every check to the platform default verifier.
        return (hostname, session) -> HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
