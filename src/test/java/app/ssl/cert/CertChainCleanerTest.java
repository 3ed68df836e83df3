/*
 * Builds one set of certificates per class: a self-signed root, an intermediate the root signs, a
 * leaf the intermediate signs, and an unrelated self-signed certificate. The tests check how
 * CertChainCleaner orders, completes and rejects chains, and how CertificateIndex picks an issuer.
 * Trust comes either from an X509TrustManager whose accepted issuers are the given roots or from
 * certificates passed in directly; the trust manager's check methods do nothing, so only
 * getAcceptedIssuers matters.
 */
package app.ssl.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.x509.X509V1CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

public class CertChainCleanerTest {
    private static KeyPair rootKeys, intermediateKeys, leafKeys, otherKeys;
    private static X509Certificate root, intermediate, leaf, other;

    @BeforeClass
    public static void makeCertificates() throws Exception {
        rootKeys = keys();
        intermediateKeys = keys();
        leafKeys = keys();
        otherKeys = keys();
        // Self-signed: subject and issuer share a name and the root's own private key signs it.
        root = cert("CN=root", rootKeys, "CN=root", rootKeys);
        intermediate = cert("CN=intermediate", intermediateKeys, "CN=root", rootKeys);
        leaf = cert("CN=leaf", leafKeys, "CN=intermediate", intermediateKeys);
        // Self-signed and unrelated to the others; it serves as a stray entry in a chain and as a
        // trust anchor that the chain never reaches.
        other = cert("CN=other", otherKeys, "CN=other", otherKeys);
    }

    private static KeyPair keys() throws Exception {
        // 256-bit EC keys, to match the SHA256withECDSA signatures used below.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(256);
        return generator.generateKeyPair();
    }

    /**
     * Bouncy Castle's V1 certificate generator is deprecated, hence the suppression.
     */
    @SuppressWarnings("deprecation")
    private static X509Certificate cert(String subject, KeyPair subjectKeys, String issuer, KeyPair issuerKeys)
            throws Exception {
        X509V1CertificateGenerator generator = new X509V1CertificateGenerator();
        generator.setSerialNumber(BigInteger.valueOf(System.nanoTime()));
        generator.setSubjectDN(new X500Principal(subject));
        generator.setIssuerDN(new X500Principal(issuer));
        // Valid from one minute before to one hour after creation, so a small clock difference
        // does not make a fresh certificate not yet valid.
        generator.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        generator.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        // The subject's public key goes into the certificate while the issuer's private key signs
        // it, and that link is what lets a chain be followed from each certificate to its issuer.
        generator.setPublicKey(subjectKeys.getPublic());
        generator.setSignatureAlgorithm("SHA256withECDSA");
        return generator.generate(issuerKeys.getPrivate());
    }

    private static X509TrustManager trusting(X509Certificate... roots) {
        return new X509TrustManager() {
            @Override public void checkClientTrusted(X509Certificate[] chain, String authType) {}
            @Override public void checkServerTrusted(X509Certificate[] chain, String authType) {}
            @Override public X509Certificate[] getAcceptedIssuers() {
                return roots;
            }
        };
    }

    @Test
    public void cleansTheChainUpToTheTrustedRoot() throws Exception {
        // The input puts other between leaf and intermediate and leaves out root. The cleaner must
        // drop other, follow signatures from leaf to intermediate, and append root from the trust
        // manager's accepted issuers.
        List<Certificate> cleaned = CertChainCleaner.fromTrustManager(trusting(root))
                .clean(Arrays.<Certificate>asList(leaf, other, intermediate), "example.test");

        assertEquals(Arrays.<Certificate>asList(leaf, intermediate, root), cleaned);
    }

    @Test
    public void trustedIntermediateEndsTheChainWhenNoSignerFollows() throws Exception {
        // Only intermediate is trusted and root is not offered at all, so the cleaned chain ends
        // at intermediate.
        List<Certificate> cleaned = CertChainCleaner.fromCertificates(intermediate)
                .clean(Arrays.<Certificate>asList(leaf), "example.test");

        assertEquals(Arrays.<Certificate>asList(leaf, intermediate), cleaned);
    }

    @Test
    public void chainThatReachesNoTrustedCertificateIsRejected() throws Exception {
        try {
            // leaf and intermediate link correctly, but only other is trusted and nothing signs
            // intermediate here, so clean must throw SSLPeerUnverifiedException.
            CertChainCleaner.fromCertificates(other).clean(Arrays.<Certificate>asList(leaf, intermediate), "example.test");
            fail();
        } catch (SSLPeerUnverifiedException expected) {
            // The root is not trusted.
        }
    }

    @Test
    public void indexFindsOnlyTheIssuerWhoseKeySigned() throws Exception {
        // Carries root's subject and issuer name but is signed with otherKeys, so matching by name
        // alone would return it as well.
        X509Certificate impostor = cert("CN=root", otherKeys, "CN=root", otherKeys);
        CertificateIndex index = new CertificateIndex(impostor, root);

        // Both candidates are named CN=root, but only root's public key verifies intermediate's
        // signature.
        assertEquals(root, index.findByIssuerAndSignature(intermediate));
        // With only the impostor indexed, the name matches but the signature check fails, which
        // gives null.
        assertEquals(null, new CertificateIndex(impostor).findByIssuerAndSignature(intermediate));
    }
}
