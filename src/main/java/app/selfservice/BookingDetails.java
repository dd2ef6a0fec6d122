/*
 * Mutable record of one booking: departure, arrival and booking times, origin, destination and
 * carrier, plus reference, comment and agent strings. The constructor takes the times, places and
 * carrier. The other three fields start as empty strings and are filled later through their
 * setters or the public fields.
 */
package app.selfservice;

import java.time.OffsetDateTime;

public class BookingDetails {

    public OffsetDateTime departure;

    public OffsetDateTime arrival;

    public OffsetDateTime bookingDate;

    public String origin;

    public String destination;

    public String reference;

    public String comment;

    public String carrier;

    public String agent;

    public BookingDetails(OffsetDateTime departure, OffsetDateTime arrival, OffsetDateTime bookingDate, String origin, String destination, String carrier) {
        this.departure = departure;
        this.arrival = arrival;
        this.bookingDate = bookingDate;
        this.origin = origin;
        this.destination = destination;
        this.carrier = carrier;
        // These start empty rather than null, so readers get a string until something explicitly
        // stores null.
        this.reference = "";
        this.comment = "";
        this.agent = "";
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setComment(String note) {
        this.comment = note;
    }
}
