package tls;

/** The connection that a TlsEventListener hears from. */
public interface Connection {
}
