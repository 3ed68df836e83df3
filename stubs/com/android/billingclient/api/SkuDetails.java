package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (not to be had here): a product as the store stand-in was given it
 * (BillingClient.addProduct). gW() is its description, gS() its price in micros, gX() its currency code.
 */
public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;
    private final long priceMicros;
    private final String originalPrice;
    private final String currencyCode;
    private final String description;

    /**
     * Each value is taken directly, whereas Play Billing builds SkuDetails from the store's JSON.
     */
    public SkuDetails(String sku, String type, String price, long priceMicros, String originalPrice,
                      String currencyCode, String description) {
        this.sku = sku;
        this.type = type;
        this.price = price;
        this.priceMicros = priceMicros;
        this.originalPrice = originalPrice;
        this.currencyCode = currencyCode;
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String gW() {
        return description;
    }

    public long gS() {
        return priceMicros;
    }

    public String gX() {
        return currencyCode;
    }

    @Override
    public String toString() {
        return sku + " " + type + " " + price + " " + currencyCode;
    }
}
