/*
 * Result of a booking validation: a flag, the record locator and a numeric type.
 */
package com.renrilor.android.models.response;

public class BookingValidationResponse {
    public boolean validated;
    public String recordLocator;
    public int type;
}
