package tls;

/** The state that a TlsConnection reports. */
public interface ConnectionState {
}
