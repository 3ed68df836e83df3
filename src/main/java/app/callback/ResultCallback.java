/*
 * Defines the callback through which code hands back a result as a JSON string.
 */
package app.callback;

public interface ResultCallback {
    void onResult(String json);
}
