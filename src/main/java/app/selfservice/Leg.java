/*
 * Immutable leg holding an itinerary, passengers, an integer type and a note.
 */
package app.selfservice;

import java.io.Serializable;
import java.util.List;

public class Leg implements Serializable {

    public final int type;

    public final boolean isTypeThree;

    public final List passengers;

    public final Itinerary itinerary;

    public final String note;
    
    public Leg(Itinerary itinerary, List passengers, int type, String note) {
        this.itinerary = itinerary;
        this.passengers = passengers;
        this.type = type;
        // Computed from type at construction, so it stays consistent with the final type field.
        this.isTypeThree = type == 3;
        this.note = note;
    }
}
