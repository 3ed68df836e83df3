package tls;

/** The request that a TlsEventListener is told about. */
public interface Request {
}
