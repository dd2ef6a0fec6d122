/*
 * Base class for trip actions, holding status, code, a cancelled flag, a history of next steps and
 * the action type.
 */
package app.selfservice;

import java.util.ArrayList;
import java.util.List;

import steps.NextStepType;

public abstract class TripAction {

    public enum ActionType {
        NONE,
        FLIGHT,
        TRAIN,
        TRAIN_V2,
        CANCEL,
        REBOOK,
        REJECT,
        CANCEL_2_VOUCHER
    }
    /**
     * Action status.
     */
    public int status;

    /**
     * Action code.
     */
    public String code;

    /**
     * Set when the action is cancelled.
     */
    public boolean cancelled;

    public List<NextStepType> history = new ArrayList<>();

    public ActionType type;

    /**
     * The abstract method runs before subclass field initializers, so overrides must not read
     * their own fields; the shown subclasses return constants.
     */
    public TripAction() {
        this.type = actionType();
    }

    abstract TripAction.ActionType actionType();

}
