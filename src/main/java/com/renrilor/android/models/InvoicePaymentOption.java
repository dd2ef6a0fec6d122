/*
 * Payment option that adds the name of the account holder.
 */
package com.renrilor.android.models;

public class InvoicePaymentOption extends PaymentOption {
    public String accountHolder;
}
