package tls;

import okhttp3.Call;

/**
 * A call of {@link util.HttpClient}: the OkHttp call it wraps.
 */
public class ac_2 {
    private final Call call;

    public ac_2(Call call) {
        this.call = call;
    }
}
