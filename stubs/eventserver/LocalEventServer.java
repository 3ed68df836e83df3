package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

/**
 * Stand-in for the game maker's event server (analytics2.EventReporter's peer), listening on 127.0.0.1 only.
 * It keeps every request it receives (method, path with query, body) and answers in the shape EventReporter reads:
 * a session fetch (GET) gets status 0 and the last sequence number; a batch (POST) gets status 0, the new last
 * sequence number and no rejected records. Its JSON keys are the reporter's own (hidden) keys.
 */
public class LocalEventServer {
    private final HttpServer server;
    private final List<String[]> requests = Collections.synchronizedList(new ArrayList<String[]>());
    private long lastSeq = 0;

    private LocalEventServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalEventServer start(int port) throws IOException {
        return new LocalEventServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Each request as {method, path and query, body}. */
    public List<String[]> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(), body});
        String answer;
        try {
            JSONObject data = new JSONObject();
            synchronized (this) {
                lastSeq++;
                data.put(StringDecoder.decode(new byte[]{}, ""), lastSeq);
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                data.put(StringDecoder.decode(new byte[]{}, ""), "");
                data.put(StringDecoder.decode(new byte[]{}, ""), new JSONArray());
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(new byte[]{}, ""), 0);
            json.put(StringDecoder.decode(new byte[]{}, ""), data);
            answer = json.toString();
        } catch (JSONException e) {
            answer = "{}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        return buf.toString("UTF-8");
    }
}
