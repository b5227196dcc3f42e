/*
 * Builds the hostname verifier and socket factory used for HTTPS connections, both backed by the
 * platform's defaults. TRUST_MANAGER forwards its three certificate calls to the first
 * X509TrustManager produced by the default TrustManagerFactory initialised with the system trust
 * store. createSslSocketFactory installs that manager in a fresh SSLContext.
 */
package com.raltarex.motor.base.kernel.ssl;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketClient {
    public static HostnameVerifier createHostnameVerifier(){
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * desc: 证书校验交给系统默认的TrustManager
     */
    public static final X509TrustManager TRUST_MANAGER = new X509TrustManager() {
        @Override
        public X509Certificate[] getAcceptedIssuers() {return platformTrustManager().getAcceptedIssuers();}

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(chain, authType);
        }
    };

    /**
     * Looks the platform manager up again on each call rather than holding one. Any lookup
     * failure, or a factory with no X509 manager, surfaces as IllegalStateException, which escapes
     * from the certificate checks as an unchecked exception.
     */
    private static X509TrustManager platformTrustManager(){
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        }catch (Exception e){
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }

    public static SSLSocketFactory createSslSocketFactory(){
        try {
            // Null key managers leave that choice to the installed providers. Servers are judged
            // only by TRUST_MANAGER, and any setup failure is rethrown unchecked.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null,new TrustManager[]{ TRUST_MANAGER},new SecureRandom());
            return sslContext.getSocketFactory();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }
}
