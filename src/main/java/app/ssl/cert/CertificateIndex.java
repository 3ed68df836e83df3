/*
 * Groups CA certificates by subject name, then answers a lookup by taking the certificate's issuer
 * name to that group and returning the first member whose public key verifies the signature.
 */
package app.ssl.cert;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** The trusted certificates by subject; finds the one that issued and signed a certificate. */
public final class CertificateIndex implements IssuerFinder {
  /**
   * Both levels keep insertion order, so among CAs that share a subject, the one passed earliest
   * to the constructor is tried first.
   */
  private final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts = new LinkedHashMap<>();

  public CertificateIndex(X509Certificate... caCerts) {
    for (X509Certificate caCert : caCerts) {
      Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(caCert.getSubjectX500Principal());
      if (subjectCaCerts == null) {
        // The set also collapses a CA that is passed twice into one entry.
        subjectCaCerts = new LinkedHashSet<>(1);
        subjectToCaCerts.put(caCert.getSubjectX500Principal(), subjectCaCerts);
      }
      subjectCaCerts.add(caCert);
    }
  }

  @Override public X509Certificate findByIssuerAndSignature(X509Certificate cert) {
    Set<X509Certificate> subjectCaCerts = subjectToCaCerts.get(cert.getIssuerX500Principal());
    // No CA has the issuer's name, so none can have signed it.
    if (subjectCaCerts == null) {
      return null;
    }
    for (X509Certificate caCert : subjectCaCerts) {
      try {
        cert.verify(caCert.getPublicKey());
        return caCert;
      } catch (GeneralSecurityException ignored) {
        // Not signed by this one; try the next.
      }
    }
    // Reached when the name matched but no key verified the signature, e.g. when every CA with
    // that subject holds a different key.
    return null;
  }
}
