/*
 * Tests TlsHandshake.fromSession against fake SSLSessions built by a dynamic proxy, so no
 * connection is needed. Each test starts from a TLS 1.3 session and changes one answer: an empty
 * certificate array, a thrown SSLPeerUnverifiedException, or a missing cipher suite, which must
 * raise IllegalStateException.
 */
package tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

import org.junit.Test;

public class TlsHandshakeTest {

    /** A session whose getters answer from the map; a Throwable value is thrown. */
    private static SSLSession session(Map<String, Object> answers) {
        // Answers are keyed by method name alone, so overloads share one answer. A method missing
        // from the map returns null, which the proxy turns into a NullPointerException for a
        // primitive return type.
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> {
                    Object answer = answers.get(method.getName());
                    if (answer instanceof Throwable) {
                        throw (Throwable) answer;
                    }
                    return answer;
                });
    }

    private static Map<String, Object> tls13() {
        Map<String, Object> answers = new HashMap<>();
        answers.put("getCipherSuite", "TLS_AES_128_GCM_SHA256");
        answers.put("getProtocol", "TLSv1.3");
        return answers;
    }

    @Test
    public void recordsVersionAndCipherOfTheSession() {
        Map<String, Object> answers = tls13();
        // An empty array gives empty certificate lists, which is why the handshake equals one
        // built by of with two empty lists.
        answers.put("getPeerCertificates", new Certificate[0]);

        TlsHandshake handshake = TlsHandshake.fromSession(session(answers));

        assertEquals(TlsVersion.TLS_1_3, handshake.getTlsVersion());
        assertEquals(CipherSuite.TLS_AES_128_GCM_SHA256, handshake.getCipherSuite());
        assertEquals(handshake, TlsHandshake.of(TlsVersion.TLS_1_3, CipherSuite.TLS_AES_128_GCM_SHA256,
                Collections.<Certificate>emptyList(), Collections.<Certificate>emptyList()));
    }

    @Test
    public void unverifiedPeerHasNoCertificates() {
        Map<String, Object> answers = tls13();
        // getPeerCertificates declares this checked exception, so the proxy throws it as is, just
        // as a real session would.
        answers.put("getPeerCertificates", new SSLPeerUnverifiedException("unverified"));

        TlsHandshake handshake = TlsHandshake.fromSession(session(answers));

        assertTrue(handshake.peerCertificates().isEmpty());
        assertNull(handshake.peerPrincipal());
    }

    @Test(expected = IllegalStateException.class)
    public void sessionWithoutCipherSuiteIsRejected() {
        Map<String, Object> answers = tls13();
        // Without the key, getCipherSuite returns null.
        answers.remove("getCipherSuite");

        TlsHandshake.fromSession(session(answers));
    }
}
