/*
 * Single-method callback that hands over a result as a JSON string.
 */
package ads;

public interface ResultCallback {

    void onResult(String jsonString);

}
