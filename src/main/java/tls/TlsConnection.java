package tls;

import java.net.Socket;

public interface TlsConnection {

    AllowedList getState();

    Socket socket();

    Session getSession();

    @androidx.annotation.Nullable
    TlsHandshake getHandshake();
}
