/*
 * Trip action with no payload; its type is REBOOK.
 */
package app.selfservice;

public class RebookAction extends TripAction {

    @Override
    TripAction.ActionType actionType() {
        return TripAction.ActionType.REBOOK;
    }

}
