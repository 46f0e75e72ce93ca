/*
 * Extends Apache HttpClient's SSLSocketFactory so that its sockets come from its own TLSv1.2
 * SSLContext, initialised with a CustomTrustManager built on the given key store. Both
 * createSocket overrides delegate to that context's socket factory. The layered variant also runs
 * the inherited hostname verifier on the new socket before returning it.
 */
package app.sync;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSslSocketFactory extends SSLSocketFactory {

    public SSLContext sslContext;

    public TrustAllSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Throws NoSuchAlgorithmException when the platform has no TLSv1.2 provider.
        sslContext = SSLContext.getInstance("TLSv1.2");

        TrustManager tm = new CustomTrustManager(truststore);

        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {

        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
