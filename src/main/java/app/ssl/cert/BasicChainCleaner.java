/*
 * Rebuilds a certificate chain from the leaf toward a trusted root. Each step first asks the
 * IssuerFinder for a trusted signer of the last certificate. If there is none, it searches the
 * remaining presented certificates for one whose subject matches the issuer and whose public key
 * verifies the signature. Signers are appended to the result in order, and a self-signed trusted
 * certificate ends the walk.
 */
package app.ssl.cert;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import strings.StringDecoder;

public final class BasicChainCleaner extends CertChainCleaner {
  /**
   * Caps the walk at nine signer steps; a chain that needs more reaches the exception after the
   * loop.
   */
  private static final int MAX_SIGNERS = 9;

  private final IssuerFinder issuerFinder;

  public BasicChainCleaner(IssuerFinder issuerFinder) {
    this.issuerFinder = issuerFinder;
  }

  @Override public List<Certificate> clean(List<Certificate> chain, String hostname)
      throws SSLPeerUnverifiedException {
    Deque<Certificate> queue = new ArrayDeque<>(chain);
    List<Certificate> result = new ArrayList<>();
    // The first presented certificate is treated as the leaf; an empty chain makes removeFirst
    // throw NoSuchElementException.
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    followIssuerChain:
    for (int c = 0; c < MAX_SIGNERS; c++) {
      X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
      X509Certificate trustedCert = issuerFinder.findByIssuerAndSignature(toVerify);
      if (trustedCert != null) {
        // A trusted certificate equal to the leaf is not added a second time; once the result
        // holds more than one entry, the trusted signer is always appended.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        // A self-signed trusted certificate ends the chain.
        if (verifyOnce(trustedCert, trustedCert)) {
          return result;
        }
        // Once a trusted certificate is in the chain, a later step that finds no further signer
        // returns the result instead of throwing.
        foundTrustedCertificate = true;
        continue;
      }

      for (Iterator<Certificate> i = queue.iterator(); i.hasNext();) {
        X509Certificate signingCert = (X509Certificate) i.next();
        if (verifyOnce(toVerify, signingCert)) {
          // Removing the signer means each presented certificate can be used at most once.
          i.remove();
          result.add(signingCert);
          continue followIssuerChain;
        }
      }

      if (foundTrustedCertificate) {
        return result;
      }

      // No trusted signer so far and no presented signer either, so the certificate that could not
      // be linked goes into the message.
      throw new SSLPeerUnverifiedException(StringDecoder.decode(new byte[]{} , "") + toVerify);
    }

    throw new SSLPeerUnverifiedException(StringDecoder.decode(new byte[]{} , "") + result);
  }

  private boolean verifyOnce(X509Certificate toVerify, X509Certificate signingCert) {
    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
      return false;
    }
    try {
      toVerify.verify(signingCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  @Override public int hashCode() {
    return issuerFinder.hashCode();
  }

  @Override public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof BasicChainCleaner
        && ((BasicChainCleaner) other).issuerFinder.equals(issuerFinder);
  }
}
