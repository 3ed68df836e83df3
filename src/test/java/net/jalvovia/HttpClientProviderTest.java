/*
 * Starts a JDK HttpServer on a free loopback port that answers "pong" on any path. It sends one
 * request through HttpClientProvider's client and checks status, protocol and body. It also checks
 * that the first getClient call sets the timeouts, and that a later call with other timeouts
 * returns the same client.
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;

public class HttpClientProviderTest {

    @Test
    public void sharedClientTalksHttp11ToTheServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange flushes and ends the response.
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = HttpClientProvider.getClient(2000, 3000);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ping";
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                assertEquals(200, response.code());
                assertEquals(Protocol.HTTP_1_1, response.protocol());
                assertEquals("pong", response.body().string());
            }
            assertEquals(2000, client.connectTimeoutMillis());
            assertEquals(3000, client.readTimeoutMillis());
            assertSame(client, HttpClientProvider.getClient(10, 10));
        } finally {
            // stop(0) shuts the server at once, also when an assertion has failed.
            server.stop(0);
        }
    }
}
