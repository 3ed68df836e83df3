/*
 * Callback that receives the install referrer string once it has been read and saved.
 */
package app.referrer;

public interface ReferrerListener {
    void onReferrer(String referrer);
}
