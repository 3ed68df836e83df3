/*
 * Eager singleton whose one method reads the trust manager's accepted issuers at call time and
 * passes them to CertChainCleaner.fromCertificates, so each call reflects the trust manager's
 * current list.
 */
package security;

import javax.net.ssl.X509TrustManager;

import app.ssl.cert.CertChainCleaner;

/** Builds the certificate-chain cleaner for a trust manager: its accepted issuers are the roots. */
public class CertProvider {
    private static final CertProvider INSTANCE = new CertProvider();

    public static CertProvider get() {
        return INSTANCE;
    }

    public CertChainCleaner buildCertChainCleaner(X509TrustManager trustManager) {
        return CertChainCleaner.fromCertificates(trustManager.getAcceptedIssuers());
    }
}
