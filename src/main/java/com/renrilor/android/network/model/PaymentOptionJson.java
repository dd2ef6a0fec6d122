/*
 * Plain data holder for one payment option: a type code, currency, holder names, account and
 * voucher details, and the voucher amount.
 */
package com.renrilor.android.network.model;

import com.renrilor.android.models.Currency;

public class PaymentOptionJson {

    public int paymentType;
    public Currency currency;
    public String accountHolder;
    public String cardHolder;
    public String voucherNumber;
    public String iban;
    public String number;
    public float voucherAmount;
}
