/*
 * Two static calls over one shared OkHttpClient with 15-second connect and read timeouts. post
 * sends JSON and blocks the calling thread until the reply arrives. getAsync queues a GET,
 * forwards its outcome to the caller's callback, and closes the response afterwards.
 */
package util;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The event reporter's HTTP client, over OkHttp: a blocking POST of JSON text, and an asynchronous GET.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * A single client is shared so that all calls reuse one connection pool and one dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    /** Returns the response body, or null when the request fails or the server answers with an error. */
    public static String post(String url, String body) {
        // Any exception, such as a malformed url or an I/O failure, lands in the catch and yields
        // null.
        try {
            Request request = new Request.Builder().url(url).post(RequestBody.create(body, JSON)).build();
            // Try-with-resources closes the response, releasing its connection, once the body has
            // been read.
            try (Response response = client.newCall(request).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both callbacks run on OkHttp's worker threads, not on the main thread.
     */
    public static void getAsync(String url, final Callback callback) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is closed as soon as the callback returns, so the callback must
                // read the body inside onResponse; reading it later fails.
                try {
                    callback.onResponse(call, response);
                } finally {
                    response.close();
                }
            }
        });
    }
}
