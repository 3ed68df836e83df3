/*
 * Receives either a fetched OAID string or the failure.
 */
package oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Exception e);
}
