/*
 * Train trip action holding the carrier, train number and passenger details; its type is set to
 * TRAIN by the TripAction constructor.
 */
package app.selfservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainAction extends TripAction implements Serializable {

    @Override
    ActionType actionType() {
        return ActionType.TRAIN;
    }

    public List<TrainPassenger> passengers = new ArrayList<>();

    public String carrier;

    public String trainNumber;

    /**
     * Title, email, phone and nationality default to empty strings, while first and last name stay
     * null until set.
     */
    public static class TrainPassenger implements Serializable {
        public String title = "";
        public String firstName;
        public String lastName;
        public String email = "";
        public String phone = "";
        public String nationality = "";
    }
}
