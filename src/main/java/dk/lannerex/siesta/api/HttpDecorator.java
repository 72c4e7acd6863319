/*
 * Sends an OkHttp client through an HTTP proxy given by host and port, and in the same step
 * replaces its SSL socket factory with one built from a custom trust manager. attachProxy is the
 * only public entry point, and ignoreHttpsSecurity runs only after a proxy has been set.
 */
package dk.lannerex.siesta.api;

import android.annotation.SuppressLint;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpDecorator {

    // Accepts any server certificate, so HTTPS traffic can pass through the proxy.
    private static void ignoreHttpsSecurity(OkHttpClient.Builder client) {
        TrustManager[] trustAll = new TrustManager[]{
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // An empty array advertises no accepted issuers.
                        return new X509Certificate[0];
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkClientTrusted(
                            java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkServerTrusted(
                            java.security.cert.X509Certificate[] certs, String authType) throws CertificateException {
                    }
                }
        };
        // If creating or initialising the context throws, only the stack trace is printed. The
        // builder keeps its default socket factory, while the proxy set earlier stays attached.
        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            // Null key managers mean no client certificate is offered.
            sc.init(null, trustAll, new SecureRandom());
            client.sslSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void attachProxy(OkHttpClient.Builder client, String host, int port){
        if (host!=null){
            // createUnresolved skips the DNS lookup, so no network access happens while the
            // builder is set up.
            InetSocketAddress proxyInfo = InetSocketAddress.createUnresolved(host, port);
            client.proxy(new Proxy(Proxy.Type.HTTP,proxyInfo));
            ignoreHttpsSecurity(client);
        }
    }
}
