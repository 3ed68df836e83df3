/*
 * Two callbacks with no arguments, so the listener learns nothing about which ad fired or where.
 */
package adbase;

/**
 * Show and click of a secondary ad, as its network reports them.
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClicked();
}
