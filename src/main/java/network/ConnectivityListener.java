/*
 * Receives a single boolean each time the monitored state changes.
 */
package network;

public interface ConnectivityListener {

    void onConnectivityChanged(boolean connected);

}
