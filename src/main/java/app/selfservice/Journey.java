/*
 * Immutable pairing of a trip action with passengers and an integer type.
 */
package app.selfservice;

import java.io.Serializable;
import java.util.List;

public class Journey implements Serializable {

    public final int type;

    public final boolean isTypeThree;

    public final TripAction action;

    public final List passengers;

    public Journey(TripAction action, List passengers, int type) {
        this.action = action;
        this.passengers = passengers;
        this.type = type;
        // Derived once from type; since both fields are final, the flag always matches type.
        this.isTypeThree = type == 3;
    }
}
