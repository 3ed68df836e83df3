/*
 * Lazily builds one process-wide OkHttpClient limited to HTTP/1.1, with no automatic retry on
 * connection failure and a connection pool that keeps idle connections for ten minutes up to a
 * limit taken from ConnectionConfig.
 */
package net.jalvovia;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import qg.ConnectionConfig;

public class HttpClientProvider {
    private static OkHttpClient client;

    /**
     * Timeouts are in milliseconds and take effect only on the call that builds the client; later
     * calls get that same client whatever they pass. The unlocked read is the fast path, and the
     * locked recheck stops two threads from each building one.
     */
    public static OkHttpClient getClient(int connectTimeout, int readWriteTimeout) {
        if (client != null) {
            return client;
        }
        synchronized (HttpClientProvider.class) {
            if (client == null) {
                client = new OkHttpClient.Builder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                        .writeTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                        .readTimeout(readWriteTimeout, TimeUnit.MILLISECONDS)
                        .retryOnConnectionFailure(false)
                        .protocols(Arrays.asList(Protocol.HTTP_1_1))
                        .connectionPool(new ConnectionPool(ConnectionConfig.getMaxIdleConnections(), 10, TimeUnit.MINUTES))
                        .build();
            }
        }
        return client;
    }
}
