// Stand-in for Adapty's discount phase: how an introductory offer is paid.
package com.adapty.models;

public final class AdaptyProductDiscountPhase {

    public enum PaymentMode { FREE_TRIAL, PAY_AS_YOU_GO, PAY_UPFRONT }

    private final PaymentMode paymentMode;

    public AdaptyProductDiscountPhase(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }
}
