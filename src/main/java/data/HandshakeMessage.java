package data;

/** A handshake message that a TlsEventListener receives. */
public interface HandshakeMessage {
}
