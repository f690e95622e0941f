/*
 * Checks TLS certificate chains against only the certificates in the app's bundled raw keystore
 * resource, rather than the device's system trust store. The constructor loads that keystore and
 * builds a trust manager from it with the platform's default algorithm. It keeps the first X509
 * trust manager found, and the three interface methods forward every check to that delegate.
 */
package com.belriro.sport.api.net;

import android.content.Context;

import com.belriro.sport.R;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ApiTrustManager implements X509TrustManager {

    public X509TrustManager sunJSSEX509TrustManager;

    public ApiTrustManager(Context context) throws Exception {

        KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());

        // The stream is closed in the finally block even if loading fails, and any load error
        // propagates out of the constructor.
        InputStream ksIn=context.getResources().openRawResource(R.raw.account_api);
        try {
            ks.load(ksIn, "<keystore-password>".toCharArray());
        } finally {
            ksIn.close();
        }

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        TrustManager tms [] = tmf.getTrustManagers();
        for (int i = 0; i < tms.length; i++) {
            if (tms [i] instanceof X509TrustManager) {
                // Returning here skips the exception below, so construction fails rather than
                // leaving the delegate null when the factory yields no X509 manager.
                sunJSSEX509TrustManager = (X509TrustManager) tms [i];
                return;
            }
        }

        throw new Exception("Couldn't initialize");
    }

    /*
     * Delegate to the default trust manager.
     */
    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        sunJSSEX509TrustManager.checkClientTrusted(chain, authType);
    }

    /*
     * Delegate to the default trust manager.
     */
    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        sunJSSEX509TrustManager.checkServerTrusted(chain, authType);
    }

    /*
     * Merely pass this through.
     */
    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return sunJSSEX509TrustManager.getAcceptedIssuers();
    }
}
