/*
 * Exposes a connection's state, socket, session and optional TLS handshake.
 */
package tls;

import java.net.Socket;

public interface TlsConnection {

    ConnectionState getState();

    Socket socket();

    Session getSession();

    @androidx.annotation.Nullable
    TlsHandshake getHandshake();
}
