/*
 * Top-level flight request that bundles a last-update string, culture, device info, the bookings
 * to look up and the by-number flight lookups. The constructor only assigns these, so any of them
 * may be null.
 */
package com.renrilor.android.models.request;

import java.util.Collection;

public class FlightRequestModel {
    public String lastUpdate;
    public String culture;
    public FlightRequestMobileModel mobile;
    /**
     * Typed as Collection, so a list or a set may be passed.
     */
    public Collection<FlightRequestBookingModel> bookings;
    public FlightRequestFlightModel flights;

    public FlightRequestModel(String lastUpdate,
                              String culture,
                              FlightRequestMobileModel mobile,
                              Collection<FlightRequestBookingModel> bookings,
                              FlightRequestFlightModel flights) {
        super();
        this.lastUpdate = lastUpdate;
        this.culture = culture;
        this.mobile = mobile;
        this.bookings = bookings;
        this.flights = flights;
    }

}
