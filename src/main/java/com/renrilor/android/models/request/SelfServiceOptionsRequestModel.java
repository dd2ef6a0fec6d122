/*
 * Wraps a self-service booking with the culture read from LocaleHelper when the request is
 * constructed.
 */
package com.renrilor.android.models.request;

import app.core.id.LocaleHelper;

public class SelfServiceOptionsRequestModel {

    public String culture;
    public SelfServiceBookingRequestModel booking;

    public SelfServiceOptionsRequestModel(SelfServiceBookingRequestModel booking) {
        this.culture = LocaleHelper.getLocaleString();
        this.booking = booking;
    }

}
