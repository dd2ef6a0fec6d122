/*
 * Trip action with no payload; its type is REJECT.
 */
package app.selfservice;

public class RejectAction extends TripAction {

    @Override
    TripAction.ActionType actionType() {
        return TripAction.ActionType.REJECT;
    }

}
