/*
 * getMaxIdleConnections always returns the fixed value 5, and nothing can change it.
 */
package qg;

/** Settings of the shared HTTP client's connection pool. */
public class ConnectionConfig {
    private static final int MAX_IDLE_CONNECTIONS = 5;

    public static int getMaxIdleConnections() {
        return MAX_IDLE_CONNECTIONS;
    }
}
