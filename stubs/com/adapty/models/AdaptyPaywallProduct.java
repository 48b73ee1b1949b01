// Stand-in for Adapty's paywall product model: a store product with its price and subscription terms.
package com.adapty.models;

public final class AdaptyPaywallProduct {

    private final String vendorProductId;
    private final Price price;
    private final AdaptyProductSubscriptionDetails subscriptionDetails;

    /** details is null for a product that is not a subscription. */
    public AdaptyPaywallProduct(String vendorProductId, Price price, AdaptyProductSubscriptionDetails details) {
        this.vendorProductId = vendorProductId;
        this.price = price;
        this.subscriptionDetails = details;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public Price getPrice() {
        return price;
    }

    public AdaptyProductSubscriptionDetails getSubscriptionDetails() {
        return subscriptionDetails;
    }

    public static final class Price {
        private final String localizedString;

        public Price(String localizedString) {
            this.localizedString = localizedString;
        }

        public String getLocalizedString() {
            return localizedString;
        }
    }
}
