/*
 * Holds a flight leg's live status: a leg-state code that is compared against the constants below,
 * revised departure, arrival and boarding times, changed airports, gate and terminal. Like
 * SegmentModel, times exist in web API form and as OffsetDateTime, and setOffsetDateTimes copies
 * the first into the second.
 */
package com.renrilor.android.models;

import com.renrilor.android.models.response.WebApiDateTimeModel;

import java.time.OffsetDateTime;

public class StatusInfoModel {
    /**
     * Leg-state codes that legState is expected to hold.
     */
    public static final String FLIGHT_UNKNOWN = "";
    public static final String FLIGHT_DEPARTED = "DEP";
    public static final String FLIGHT_ON_TIME = "TIM";
    public static final String FLIGHT_DELAYED = "DLY";
    public static final String FLIGHT_DELAY_EXPECTED = "DYX";
    public static final String FLIGHT_CANCELLED = "CXL";
    public static final String FLIGHT_BROUGHT_FORWARD = "ETD";
    public static final String FLIGHT_NEXT_INFO = "NXI";
    public static final String FLIGHT_RETURN = "RTR";
    public static final String FLIGHT_ARRIVED = "ARR";
    public static final String FLIGHT_ARRIVAL_DELAYED = "ADY";
    public static final String FLIGHT_DIVERGING = "DIV";
    public static final String FLIGHT_INACTIVE = "Inactive";

    public String legState;
    public WebApiDateTimeModel newDepartureTime;
    public WebApiDateTimeModel newArrivalTime;
    public WebApiDateTimeModel boardingTime;
    public OffsetDateTime newDepartureTimeOffset;
    public OffsetDateTime newArrivalTimeOffset;
    public AirportModel newDepartureAirport;
    public AirportModel newArrivalAirport;
    public String gate;
    public String terminal;
    public OffsetDateTime boardingTimeOffset;

    /**
     * Leaves legState null; SegmentModel's Parcel constructor builds its status this way.
     */
    public StatusInfoModel() {
        super();
    }

    /**
     * Same as the full constructor, with terminal set to null.
     */
    public StatusInfoModel(String legState,
                           OffsetDateTime newDepartureTime,
                           OffsetDateTime newArrivalTime,
                           AirportModel departureAirport,
                           AirportModel arrivalAirport,
                           String gate,
                           OffsetDateTime boardingTime) {
        this(legState, newDepartureTime, newArrivalTime, departureAirport, arrivalAirport, gate, boardingTime, null);
    }

    public StatusInfoModel(String legState,
                           OffsetDateTime newDepartureTime,
                           OffsetDateTime newArrivalTime,
                           AirportModel departureAirport,
                           AirportModel arrivalAirport,
                           String gate,
                           OffsetDateTime boardingTime,
                           String terminal) {
        super();
        // A null legState is replaced by FLIGHT_UNKNOWN, so objects built here never hold a null
        // state.
        this.legState = (legState == null) ? FLIGHT_UNKNOWN : legState;
        // The web API time fields stay null, so a later setOffsetDateTimes keeps these offsets.
        this.newDepartureTimeOffset = newDepartureTime;
        this.newArrivalTimeOffset = newArrivalTime;
        this.newDepartureAirport = departureAirport;
        this.newArrivalAirport = arrivalAirport;
        this.gate = gate;
        this.boardingTimeOffset = boardingTime;
        this.terminal = terminal;
    }

    /**
     * Each non-null web API time replaces its offset, and a null one keeps the current offset.
     */
    public void setOffsetDateTimes() {
        newDepartureTimeOffset = newDepartureTime != null ? newDepartureTime.getOffsetDateTime() : newDepartureTimeOffset;
        newArrivalTimeOffset = newArrivalTime != null ? newArrivalTime.getOffsetDateTime() : newArrivalTimeOffset;
        boardingTimeOffset = boardingTime != null ? boardingTime.getOffsetDateTime() : boardingTimeOffset;
    }
}
