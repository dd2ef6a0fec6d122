/*
 * Cancel trip action carrying the affected passengers and a reason; its type is set to CANCEL by
 * the TripAction constructor.
 */
package app.selfservice;

import java.io.Serializable;
import java.util.List;

public class CancelAction extends TripAction implements Serializable {

    public List passengers;

    public String reason;

    @Override
    ActionType actionType() {
        return ActionType.CANCEL;
    }

    public CancelAction(List passengers, String reason) {
        this.passengers = passengers;
        this.reason = reason;
    }
}
