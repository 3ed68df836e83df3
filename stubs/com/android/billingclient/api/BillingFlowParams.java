package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing (not to be had here): the product to buy, with the two extra values
 * that the callers hand in through bH and bI (the second one is kept on the purchase as its account id).
 */
public class BillingFlowParams {
    final SkuDetails skuDetails;
    final String oldSku;
    final String accountId;

    private BillingFlowParams(SkuDetails skuDetails, String oldSku, String accountId) {
        this.skuDetails = skuDetails;
        this.oldSku = oldSku;
        this.accountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private SkuDetails skuDetails;
        private String oldSku = "";
        private String accountId = "";

        public Builder setSkuDetails(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public Builder bH(String oldSku) {
            this.oldSku = oldSku;
            return this;
        }

        public Builder bI(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /**
         * Builds even when no SkuDetails was set, whereas Play Billing throws.
         */
        public BillingFlowParams build() {
            return new BillingFlowParams(skuDetails, oldSku, accountId);
        }
    }
}
