// Stand-in for Adapty's subscription details: the period text and the introductory offer phases.
package com.adapty.models;

import com.adapty.utils.ImmutableList;

/**
 * Adapty's class also carries the renewal type and base plan id, which are absent here.
 */
public final class AdaptyProductSubscriptionDetails {

    private final String localizedSubscriptionPeriod;
    private final ImmutableList<AdaptyProductDiscountPhase> introductoryOfferPhases;

    public AdaptyProductSubscriptionDetails(String localizedSubscriptionPeriod,
            ImmutableList<AdaptyProductDiscountPhase> introductoryOfferPhases) {
        this.localizedSubscriptionPeriod = localizedSubscriptionPeriod;
        this.introductoryOfferPhases = introductoryOfferPhases;
    }

    public String getLocalizedSubscriptionPeriod() {
        return localizedSubscriptionPeriod;
    }

    public ImmutableList<AdaptyProductDiscountPhase> getIntroductoryOfferPhases() {
        return introductoryOfferPhases;
    }
}
