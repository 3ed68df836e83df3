package tls;

/** The session that a TlsConnection holds. */
public interface Session {
}
