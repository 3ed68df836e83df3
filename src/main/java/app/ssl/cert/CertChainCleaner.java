/*
 * Abstract chain cleaner with two factories: one lets CertProvider build a cleaner from a trust
 * manager, the other indexes the given certificates in a CertificateIndex and passes it to
 * BasicChainCleaner as its IssuerFinder.
 */
package app.ssl.cert;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import security.CertProvider;

public abstract class CertChainCleaner {
  public static CertChainCleaner fromTrustManager(X509TrustManager x509TrustManager) {
    return CertProvider.get().buildCertChainCleaner(x509TrustManager);
  }

  public static CertChainCleaner fromCertificates(X509Certificate... certificates) {
    CertificateIndex trustedCertificateIndex = new CertificateIndex(certificates);
    return new BasicChainCleaner(trustedCertificateIndex);
  }

  public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
