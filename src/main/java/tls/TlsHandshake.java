/*
 * An immutable record of a completed TLS handshake: the negotiated protocol version, the cipher
 * suite, and the peer and local certificate chains. fromSession builds one from a live SSLSession
 * and maps absent certificates to empty lists. of builds one from given values after rejecting a
 * null version or suite. Equality and hashing cover all four fields, and each principal accessor
 * reads the subject of the first certificate in its chain.
 */
package tls;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import strings.StringDecoder;
import util.Lists;

public final class TlsHandshake {
    private final TlsVersion tlsVersion;
    private final CipherSuite cipherSuite;
    private final List<Certificate> peerCertificates;
    private final List<Certificate> localCertificates;

    private TlsHandshake(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        this.tlsVersion = tlsVersion;
        this.cipherSuite = cipherSuite;
        this.peerCertificates = peerCertificates;
        this.localCertificates = localCertificates;
    }

    /**
     * Throws IllegalStateException when the session reports no cipher suite or no protocol. Both
     * strings are resolved through okhttp's Java-name lookups.
     */
    public static TlsHandshake fromSession(SSLSession session) {
        String cipherSuiteString = session.getCipherSuite();
        if (cipherSuiteString == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""));
        }
        CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);
        String protocolString = session.getProtocol();
        if (protocolString == null) {
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, ""));
        }
        TlsVersion tlsVersion = TlsVersion.forJavaName(protocolString);
        Certificate[] peerCertificatesArray = null;
        try {
            peerCertificatesArray = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            // An unverified peer is treated as having no certificates.
        }
        // Null arrays become empty lists, so on this path the lists handed to the constructor are
        // non-null for peerPrincipal, equals and hashCode.
        List<Certificate> peerCertificates = peerCertificatesArray != null ? Lists.immutableList(peerCertificatesArray) : Collections.emptyList();
        Certificate[] localCertificatesArray = session.getLocalCertificates();
        List<Certificate> localCertificates = localCertificatesArray != null ? Lists.immutableList(localCertificatesArray) : Collections.emptyList();
        return new TlsHandshake(tlsVersion, cipherSuite, peerCertificates, localCertificates);
    }

    public static TlsHandshake of(TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates) {
        if (tlsVersion == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
        }
        if (cipherSuite == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, ""));
        }
        // Both certificate lists pass through Lists.immutableList, with no null-to-empty mapping
        // as in fromSession.
        return new TlsHandshake(tlsVersion, cipherSuite, Lists.immutableList(peerCertificates), Lists.immutableList(localCertificates));
    }

    public TlsVersion getTlsVersion() {
        return this.tlsVersion;
    }

    public CipherSuite getCipherSuite() {
        return this.cipherSuite;
    }

    public List<Certificate> peerCertificates() {
        return this.peerCertificates;
    }

    @androidx.annotation.Nullable
    public Principal peerPrincipal() {
        // The first entry is taken as the identity, and a certificate that is not X.509 would make
        // the cast throw ClassCastException.
        if (!this.peerCertificates.isEmpty()) {
            return ((X509Certificate) this.peerCertificates.get(0)).getSubjectX500Principal();
        }
        return null;
    }

    public List<Certificate> localCertificates() {
        return this.localCertificates;
    }

    @androidx.annotation.Nullable
    public Principal localPrincipal() {
        if (!this.localCertificates.isEmpty()) {
            return ((X509Certificate) this.localCertificates.get(0)).getSubjectX500Principal();
        }
        return null;
    }

    @Override
    public boolean equals(@androidx.annotation.Nullable Object obj) {
        // This also rejects null, because instanceof is false for null.
        if (!(obj instanceof TlsHandshake)) {
            return false;
        }
        TlsHandshake that = (TlsHandshake) obj;
        return this.tlsVersion.equals(that.tlsVersion) && this.cipherSuite.equals(that.cipherSuite) && this.peerCertificates.equals(that.peerCertificates) && this.localCertificates.equals(that.localCertificates);
    }

    @Override
    public int hashCode() {
        // The hash starts from 17 * 31 = 527. For each later field it multiplies the running total
        // by 31 and adds that field's hash, covering the same four fields that equals compares.
        return (((((((527 + this.tlsVersion.hashCode()) * 31) + this.cipherSuite.hashCode()) * 31) + this.peerCertificates.hashCode()) * 31) + this.localCertificates.hashCode());
    }
}
