/*
 * Payment option carrying a voucher's number, amount text and currency.
 */
package com.renrilor.android.models;

public class VoucherPaymentOption extends PaymentOption {
    public Currency currency;
    public String voucherAmount;
    public String voucherNumber;
}
