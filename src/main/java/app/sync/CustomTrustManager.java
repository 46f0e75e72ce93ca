/*
 * Checks server certificates first against the platform's default trust store and, only if that
 * rejects them, against the KeyStore given to the constructor. For that fallback the chain is
 * reordered from leaf to self-signed root by matching subject and issuer names. It is then
 * validated with PKIX, with revocation checking turned off. The default trust manager is the first
 * one returned by a TrustManagerFactory initialised with a null KeyStore.
 */
package app.sync;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXParameters;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CustomTrustManager implements X509TrustManager {

    public final X509TrustManager defaultTrustManager;
    public final KeyStore keyStore;

    public CustomTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
        this.keyStore = keyStore;
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
        // Using null here initialises the TMF with the default trust store.
        trustManagerFactory.init((KeyStore) null);

        // Get hold of the default trust manager
        defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            defaultTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException ce) {

            try {
                // Any failure in the fallback is swallowed, and the default manager's original
                // exception is rethrown instead. This includes an unorderable chain, a keyStore
                // with no trusted certificate entries (which PKIXParameters rejects), and a failed
                // validation.
                chain = buildCertificateChain(chain);

                CertPathValidator validator = CertPathValidator.getInstance("PKIX");
                CertPath path = CertificateFactory.getInstance("X509").generateCertPath(Arrays.asList(chain));

                PKIXParameters params = new PKIXParameters(keyStore);
                params.setRevocationEnabled(false);

                validator.validate(path, params);
            } catch (Exception e) {
                throw ce; // throw original exception if a custom CA could not be used
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    /**
     * Sorts by Distinguished Name, not by signature. The first loop picks the first certificate
     * whose issuer is absent from the chain or is itself, and puts it in the last slot. The second
     * loop then walks back, each time placing the certificate issued by the current one. For input
     * [leaf, root, intermediate] this gives root at index 2, intermediate at 1 and leaf at 0.
     * Slots left unfilled stay null. An empty chain throws at sortedChain[-1], and a chain with no
     * top certificate throws NullPointerException in the second loop.
     */
    public final X509Certificate[] buildCertificateChain(X509Certificate[] chain) {

        X509Certificate[] sortedChain = new X509Certificate[chain.length];
        List<X509Certificate> certificateList = Arrays.asList(chain);

        int i = chain.length - 1;
        // insert last element at the end of the array as Trust Anchor
        X509Certificate oldIssuer = null;
        for (X509Certificate certificate : certificateList) {
            X509Certificate issuer = null;

            for (X509Certificate candidate : certificateList) {
                if (candidate.getSubjectDN().equals(certificate.getIssuerDN())) {
                    issuer = candidate;
                    break;
                }
            }
            if (issuer != null && !issuer.equals(certificate)) {
                // not self-signed
            } else {
                oldIssuer = certificate;
                break; // found a self-signed certificate
            }
        }
        sortedChain[i] = oldIssuer;

        // iterate through the array from the back to sort certificates
        // by looking up the certificate each one has issued
        X509Certificate current = oldIssuer;
        while (true) {
            // find the certificate issued by the current certificate
            X509Certificate issuer = null;

            for (X509Certificate candidate : certificateList) {
                Principal subject = current.getSubjectDN();

                if (candidate.getIssuerDN().equals(subject) && !candidate.equals(current)) {
                    issuer = candidate;
                    break;
                }
            }

            // The i > 0 check stops once index 0 is filled, so the result never holds more entries
            // than the input chain.
            if (issuer != null && i > 0) {
                sortedChain[--i] = issuer;
                current = issuer;
            } else
                break;
        }

        return sortedChain;
    }
}
