/*
 * Pairs an id with a seq string for a flight boarding pass request.
 */
package com.renrilor.android.models.request;

public class FlightRequestBoardingPassModel {
    public String id;
    public String seq;

    public FlightRequestBoardingPassModel(String id, String seq) {
        super();
        this.id = id;
        this.seq = seq;
    }
}
