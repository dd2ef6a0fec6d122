/*
 * Looks up one flight by carrier code, flight number and a date string, each stored as given.
 */
package com.renrilor.android.models.request;

public class FlightRequestFlightByNumberModel {
    public String carrierCode;
    public String number;
    public String date;


    public FlightRequestFlightByNumberModel(String carrierCode, String number, String date) {
        this.carrierCode = carrierCode;
        this.number = number;
        this.date = date;
    }
}
