/*
 * A TRAIN_V2 trip action. It maps its constructor arguments onto inherited fields: confirmationId
 * to code, wasWithdrawn to cancelled and nextSteps to history. It keeps the passengers and the
 * booking reference itself.
 */
package app.selfservice

import java.io.Serializable
import steps.NextStepType

class TrainV2Option(confirmationId: String, wasWithdrawn: Boolean, nextSteps: MutableList<NextStepType>, passengers: MutableList<Passenger2>, bookingReference: String?) : TripAction(),
        Serializable {

    override fun actionType() = ActionType.TRAIN_V2

    var passengers: MutableList<Passenger2> = passengers

    var bookingReference: String? = bookingReference

    init {
        code = confirmationId
        cancelled = wasWithdrawn
        history = nextSteps
    }

    /**
     * Passenger2 is Serializable so that the passengers list does not break serialization of the
     * option that holds it.
     */
    class Passenger2(val fullName: String, val route: String, val trainClass: String) : Serializable
}
