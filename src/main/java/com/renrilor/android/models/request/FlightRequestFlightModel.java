/*
 * Wraps the list of by-number flight lookups; the list is stored as passed.
 */
package com.renrilor.android.models.request;

import java.util.List;

public class FlightRequestFlightModel {
    public List<FlightRequestFlightByNumberModel> byNumber;

    public FlightRequestFlightModel(List<FlightRequestFlightByNumberModel> byNumber) {
        super();
        this.byNumber = byNumber;

    }

}
