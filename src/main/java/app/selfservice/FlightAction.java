/*
 * Flight trip action for the given passengers and itinerary, with its type set to FLIGHT by the
 * TripAction constructor.
 */
package app.selfservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlightAction extends TripAction implements Serializable {

    public List passengers;

    /**
     * Starts as its own empty list, separate from the itinerary's segment list.
     */
    public List segments = new ArrayList<>();

    public Itinerary itinerary;

    public String confirmation;

    public String label;

    public FlightAction(List passengers, Itinerary itinerary) {
        this.passengers = passengers;
        this.itinerary = itinerary;
    }

    @Override
    ActionType actionType() {
        return ActionType.FLIGHT;
    }

}
