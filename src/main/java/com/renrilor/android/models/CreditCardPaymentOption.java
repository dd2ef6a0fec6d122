/*
 * Payment option carrying a card holder name and a card number.
 */
package com.renrilor.android.models;

public class CreditCardPaymentOption extends PaymentOption {
    public String cardHolder;
    public String number;
}
