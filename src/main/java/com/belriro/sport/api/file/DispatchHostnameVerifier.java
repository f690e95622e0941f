/*
 * Picks a hostname check by an int fixed at construction: 0 delegates to
 * FileManager.acceptHostname, which applies the platform's default HttpsURLConnection verifier,
 * and any other value delegates to SSLFactory.verify; the two constants hold one instance per
 * case.
 */
package com.belriro.sport.api.file;

import com.belriro.sport.api.retrofit.net.SSLFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public final class DispatchHostnameVerifier implements HostnameVerifier {
    public static final DispatchHostnameVerifier FILE_VERIFIER = new DispatchHostnameVerifier(0);
    public static final DispatchHostnameVerifier SSL_VERIFIER = new DispatchHostnameVerifier(1);
    public final int type;

    public DispatchHostnameVerifier(int i) {
        this.type = i;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {
        switch (type) {
            case 0: return FileManager.acceptHostname(hostname, session);
            default: return SSLFactory.verify(hostname, session);
        }
    }
}
