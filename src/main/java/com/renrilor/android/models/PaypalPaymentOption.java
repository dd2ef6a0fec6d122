/*
 * Payment option subtype that adds no fields to paymentType.
 */
package com.renrilor.android.models;

public class PaypalPaymentOption extends PaymentOption {
}
