/*
 * Keeps a TrainAction and exposes its passenger list; setState must run before getItems, which
 * otherwise throws NullPointerException.
 */
package app.booking2;

import app.selfservice.TrainAction;

import java.util.List;

public class BookingStateHolder {

    private TrainAction state;

    public List getItems() {
        return state.passengers;
    }

    public void setState(TrainAction model) {
        state = model;
    }
}
