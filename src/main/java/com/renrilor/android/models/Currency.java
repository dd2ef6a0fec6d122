/*
 * Deprecated holder of a currency code and its symbol.
 */
package com.renrilor.android.models;

@Deprecated
public class Currency {
    public String code;
    public String symbol;
}
