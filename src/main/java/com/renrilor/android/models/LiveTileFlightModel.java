/*
 * Flattens a list of flight segments into one immutable summary for a single tile. Departure data,
 * check-in flags and status details come from the first segment. Arrival data and the via airport
 * come from the last segment when there is more than one. All values are derived once in the
 * constructor, which also builds five JsonData entries that pair a key with one shared
 * booking-parameter map. A status code read from the first segment decides whether the delayed
 * times use updated status values or fall back to the schedule. The list must hold at least one
 * segment.
 */
package com.renrilor.android.models;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import java.time.OffsetDateTime;

public class LiveTileFlightModel implements Serializable {

    public final String lastUpdate;
    public final AirportModel viaAirport;
    /**
     * Never null: this is an empty string when the first segment has no status info or leg state,
     * unlike legState below, which stays null in that case.
     */
    public final String flightStatus;
    public final AirportModel departureAirport;
    public final OffsetDateTime departureTime;
    public final String dayOfOrigin;
    public final boolean bookedFlight;
    public final boolean checkInAllowed;
    public final boolean allCheckedIn;
    public final JsonData jsonAddServicesData;
    public final JsonData jsonWebCheckinData;
    public final JsonData jsonRetrieveBookingData;
    public final JsonData jsonRebookingData;
    public final JsonData jsonMyFlightData;
    public final String flightNumber;
    public final String carrierCode;
    public final String recordLocator;
    public final String lastname;
    public final AirportModel arrivalAirport;
    public final OffsetDateTime arrivalTime;
    public final OffsetDateTime boardingTime;
    public final String terminal;
    public final String gate;
    public final OffsetDateTime delayedDepartureTime;
    public final OffsetDateTime delayedArrivalTime;
    public final boolean irop;
    public final String legState;

    /**
     * These fields are not final, so callers can overwrite the values the constructor copied from
     * the first segment.
     */
    public String confirmationId;

    public String firstName;

    public String gender;

    public String operatingCarrier;

    public String operationNumber;

    public String touroperatorid;

    public String touroperator;

    public String checkinUrl;

    public int type;

    public int irregStatus = -1;

    /**
     * Every call receives the same map reference, and JsonData stores it as given.
     */
    private static JsonData getJsonData(String key, LinkedHashMap<String, String> bookingParams) {
        return new JsonData(key, bookingParams);
    }

    public LiveTileFlightModel(List<SegmentModel> selectedSegment, String lastUpdated) {

        this.lastUpdate = lastUpdated;
        // An empty list makes this get(-1), which throws IndexOutOfBoundsException before any
        // field is set.
        SegmentModel lastSegment = selectedSegment.get(selectedSegment.size() - 1);
        SegmentModel firstSegment = selectedSegment.get(0);

        // Compares references, so a one-segment list yields the same object for first and last.
        // With segments A-B, B-C, C-D, the via airport is C, the departure of the final segment.
        if (firstSegment != lastSegment) {
            viaAirport = lastSegment.departureAirport;
        } else {
            viaAirport = null;
        }

        flightStatus = (firstSegment.statusInfo != null && firstSegment.statusInfo.legState != null ? firstSegment.statusInfo.legState : "");

        // A LinkedHashMap keeps the keys in the order na, rl, al. The name and locator values may
        // be null.
        LinkedHashMap<String, String> bookingParams = new LinkedHashMap<>();
        bookingParams.put("na", firstSegment.lastname);
        bookingParams.put("rl", firstSegment.recordLocator);
        bookingParams.put("al", "true");

        // Booked means a non-empty record locator. This flag gates both check-in flags and irop
        // below.
        boolean bookedFlight = (firstSegment.recordLocator != null && !firstSegment.recordLocator.isEmpty());

        departureAirport = firstSegment.departureAirport;
        departureTime = firstSegment.departureDateOffset;
        dayOfOrigin = firstSegment.dayOfOrigin;

        this.bookedFlight = bookedFlight;

        // checkInAllowed and allCheckedIn can never both be true, because one requires complete to
        // be false and the other requires it to be true.
        if (bookedFlight &&
                firstSegment.restrictions != null &&
                firstSegment.restrictions.checkIn != null &&
                firstSegment.restrictions.checkIn.open &&
                firstSegment.restrictions.checkIn.allowed &&
                !firstSegment.restrictions.checkIn.complete) {

            checkInAllowed = true;

        } else {

            checkInAllowed = false;

        }

        if (bookedFlight &&
                firstSegment.restrictions != null &&
                firstSegment.restrictions.checkIn != null &&
                firstSegment.restrictions.checkIn.complete &&
                firstSegment.restrictions.canPrintLanleLor) {

            allCheckedIn = true;

        } else {

            allCheckedIn = false;

        }

        // All five entries share one map instance, so a change made through any of them is seen by
        // all. The retrieve-booking and my-flight entries carry the same key.
        jsonAddServicesData = getJsonData("add_services_specific", bookingParams);
        jsonWebCheckinData = getJsonData("webcheckin", bookingParams);
        jsonRetrieveBookingData = getJsonData("myflight", bookingParams);
        jsonRebookingData = getJsonData("change_specific_booking", bookingParams);
        jsonMyFlightData = getJsonData("myflight", bookingParams);
        flightNumber = firstSegment.flightNumber;
        carrierCode = firstSegment.carrierCode;
        recordLocator = firstSegment.recordLocator;
        lastname = firstSegment.lastname;
        confirmationId = firstSegment.confirmationId;
        operatingCarrier = firstSegment.operatingCarrier;
        checkinUrl = firstSegment.checkInUrl;

        // For these two status codes, the arrival airport is replaced by the status info's new
        // arrival airport, which may itself be null.
        if (firstSegment.statusInfo != null && (flightStatus.equals("RTR") || flightStatus.equals("DIV"))) {
            arrivalAirport = firstSegment.statusInfo.newArrivalAirport;
        } else if (firstSegment != lastSegment) {
            arrivalAirport = lastSegment.arrivalAirport;
        } else {
            arrivalAirport = firstSegment.arrivalAirport;
        }

        // The arrival time always comes from the final segment's schedule. With one segment, both
        // branches read the same object.
        if (firstSegment != lastSegment) {
            arrivalTime = lastSegment.arrivalDateOffset;
        } else {
            arrivalTime = firstSegment.arrivalDateOffset;
        }

        // Without status info on the first segment, boarding time, terminal and gate are all null.
        if (firstSegment.statusInfo != null) {

            this.boardingTime = firstSegment.statusInfo.boardingTimeOffset;
            this.terminal = firstSegment.statusInfo.terminal;
            this.gate = firstSegment.statusInfo.gate;

        } else {

            this.boardingTime = null;
            this.terminal = null;
            this.gate = null;

        }
        type = firstSegment.type;

        firstName = firstSegment.firstName;
        gender = firstSegment.gender;
        operationNumber = firstSegment.operationNumber;
        touroperatorid = firstSegment.touroperatorid;
        touroperator = firstSegment.touroperator;

        // map the flight status to an irregularity category, -1 for regular flights
        int irroStatus = -1;

        // Switching on a string is safe here because flightStatus is never null. Unknown or empty
        // codes keep -1.
        switch (flightStatus) {

            case "ADY":
                irroStatus = 2;
                break;
            case "DIV":
                irroStatus = 0;
                break;
            case "DLY":
                irroStatus = 4;
                break;
            case "ETD":
                irroStatus = 3;
                break;
            case "NXI":
                irroStatus = 6;
                break;
            case "RTR":
                irroStatus = 1;
                break;
            case "TIM":
                irroStatus = 5;
                break;
            default:
                break;

        }

        // Any code mapped to 0 through 6 prefers updated times. For example, "DLY" maps to 4:
        // departure is taken from the first segment's newDepartureTimeOffset and arrival from the
        // last segment's newArrivalTimeOffset, each falling back to its scheduled value when
        // absent.
        switch (irroStatus) {

            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:

                if (firstSegment.statusInfo != null && firstSegment.statusInfo.newDepartureTimeOffset != null) {
                    delayedDepartureTime = firstSegment.statusInfo.newDepartureTimeOffset;
                } else {
                    delayedDepartureTime = firstSegment.departureDateOffset;
                }

                if (lastSegment.statusInfo != null && lastSegment.statusInfo.newArrivalTimeOffset != null) {
                    delayedArrivalTime = lastSegment.statusInfo.newArrivalTimeOffset;
                } else {
                    delayedArrivalTime = lastSegment.arrivalDateOffset;
                }
                break;
            // For unmapped statuses, the delayed times equal the scheduled ones, so comparing them
            // shows no change.
            default:
                delayedDepartureTime = firstSegment.departureDateOffset;
                delayedArrivalTime = lastSegment.arrivalDateOffset;
                break;

        }

        // A booked flight without restrictions on its first segment counts as not irregular.
        if (bookedFlight && selectedSegment.get(0).restrictions != null) {
            irop = selectedSegment.get(0).restrictions.irop;
        } else {
            irop = false;
        }
        // Unlike flightStatus, this stays null when the first segment has no status info.
        legState = selectedSegment.get(0).statusInfo != null ? selectedSegment.get(0).statusInfo.legState : null;

    }

    //region Subclasses

    public static class JsonData implements Serializable {

        public final String key;

        public final LinkedHashMap<String, String> bookingParams;

        public JsonData(String key, LinkedHashMap<String, String> bookingParams) {

            this.key = key;
            this.bookingParams = bookingParams;

        }

    }

    //endregion Subclasses

}
