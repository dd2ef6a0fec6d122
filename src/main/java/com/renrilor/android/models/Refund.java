/*
 * Refund amount as a float, together with its currency.
 */
package com.renrilor.android.models;

public class Refund {
    public float amount;
    public Currency currency;
}
