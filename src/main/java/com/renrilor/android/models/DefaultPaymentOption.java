/*
 * Payment option that adds only a number to the inherited paymentType.
 */
package com.renrilor.android.models;

public class DefaultPaymentOption extends PaymentOption {
    public String number;
}
