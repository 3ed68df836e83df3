package sn;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A response of {@link util.HttpClient}: the OkHttp response it wraps.
 */
public class p_2 {
    private final Response response;

    public p_2(Response response) {
        this.response = response;
    }

    public ResponseBody bYK() {
        return response.body();
    }
}
