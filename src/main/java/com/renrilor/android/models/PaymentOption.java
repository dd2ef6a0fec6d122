/*
 * Base payment option holding only a paymentType integer, which subclasses extend with their own
 * fields.
 */
package com.renrilor.android.models;

public class PaymentOption {
    public int paymentType;
}
