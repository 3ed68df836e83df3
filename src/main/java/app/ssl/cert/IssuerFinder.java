/*
 * Finds a trusted certificate that issued and signed the given one; BasicChainCleaner treats null
 * as no trusted signer.
 */
package app.ssl.cert;

import java.security.cert.X509Certificate;

public interface IssuerFinder {

  X509Certificate findByIssuerAndSignature(X509Certificate cert);
}
