/*
 * Payment option that adds a card holder and IBAN.
 */
package com.renrilor.android.models;

public class TorraVikOption extends PaymentOption {
    public String cardHolder;
    public String iban;
}
