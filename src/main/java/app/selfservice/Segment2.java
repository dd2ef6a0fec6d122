/*
 * Holds one flight of an itinerary in public, mutable fields: its scheduled and live times, gate
 * and terminal, route by name and code, carriers, and the booking's record locator and last name.
 * The single constructor fills every field at once. Every field is a String or an OffsetDateTime,
 * and both types are serializable, so the whole object can be serialized; any field of another
 * type added here must be serializable as well.
 */
package app.selfservice;

import java.io.Serializable;
import java.time.OffsetDateTime;

/**
 * One flight of a self-service itinerary. The status and its times come from the segment's live
 * status: boarding time, terminal and gate, the leg state code and the updated departure and
 * arrival times (null when unchanged).
 */
public class Segment2 implements Serializable {

    public OffsetDateTime boardingTime;
    public OffsetDateTime departureTime;
    public OffsetDateTime arrivalTime;
    public String terminal;
    public String gate;
    public String status;
    public String carrierCode;
    public String flightNumber;
    public OffsetDateTime departureTimeUpdate;
    public OffsetDateTime arrivalTimeUpdate;
    public String departureName;
    public String departureCode;
    public String arrivalName;
    public String arrivalCode;
    public String operatingCarrier;
    public String recordLocator;
    public String lastName;

    /**
     * Parameters follow the field order exactly and are stored as given, without null checks. The
     * times are immutable OffsetDateTime values, so the caller cannot change them through the
     * instances it passed in.
     */
    public Segment2(OffsetDateTime boardingTime,
                    OffsetDateTime departureTime,
                    OffsetDateTime arrivalTime,
                    String terminal,
                    String gate,
                    String status,
                    String carrierCode,
                    String flightNumber,
                    OffsetDateTime departureTimeUpdate,
                    OffsetDateTime arrivalTimeUpdate,
                    String departureName,
                    String departureCode,
                    String arrivalName,
                    String arrivalCode,
                    String operatingCarrier,
                    String recordLocator,
                    String lastName) {
        this.boardingTime = boardingTime;
        this.departureTime = departureTime;
        this.arrivalTime = arrivalTime;
        this.terminal = terminal;
        this.gate = gate;
        this.status = status;
        this.carrierCode = carrierCode;
        this.flightNumber = flightNumber;
        this.departureTimeUpdate = departureTimeUpdate;
        this.arrivalTimeUpdate = arrivalTimeUpdate;
        this.departureName = departureName;
        this.departureCode = departureCode;
        this.arrivalName = arrivalName;
        this.arrivalCode = arrivalCode;
        this.operatingCarrier = operatingCarrier;
        this.recordLocator = recordLocator;
        this.lastName = lastName;
    }
}
