/*
 * Callback base class for connection events. Every method has an empty body, so subclasses
 * override only the events they handle; the failure callback may receive a null request.
 */
package tls;

import data.HandshakeMessage;

public abstract class TlsEventListener {

    public void onMessage(Connection connection, String message) {

    }

    public void onRequest(Connection connection, Request request) {

    }

    public void onHandshake(Connection connection, HandshakeMessage handshake) {

    }

    public void onStatus(Connection connection, int code, String reason) {

    }

    public void onStatusChanged(Connection connection, int status, String reason) {

    }

    public void onFailure(Connection connection, Throwable t, @androidx.annotation.Nullable Request request) {

    }

}
