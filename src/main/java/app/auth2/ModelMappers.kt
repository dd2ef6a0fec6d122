/*
 * Translates numeric codes at the self-service API boundary. toOptionStatus turns a response
 * status into an OptionStatus, and toTypeCode turns an action type into the code sent in
 * confirmation requests.
 */
package app.auth2

import app.selfservice.TripAction
import t2.OptionStatus

/**
 * Both -1 and any unlisted status, such as 3, map to NOT_DEFINED.
 */
fun toOptionStatus(status: Int): OptionStatus {
    when (status) {
        0 -> {
            return OptionStatus.ONGOING
        }
        1 -> {
            return OptionStatus.FOUND_FLIGHT_ALTERNATIVE
        }
        2 -> {
            return OptionStatus.NO_FLIGHT_ALTERNATIVE
        }
        99 -> {
            return OptionStatus.DEFAULT
        }
        -1 -> {
            return OptionStatus.NOT_DEFINED
        }
        -2 -> {
            return OptionStatus.NO_CONFIRMATION_ID
        }
        else -> {
            return OptionStatus.NOT_DEFINED
        }
    }

}

fun TripAction.ActionType.toTypeCode(): Int {
    // The when lists every ActionType and has no else branch. A new type therefore needs its own
    // code here before this expression compiles again.
    return when (this) {
        TripAction.ActionType.NONE -> 0
        TripAction.ActionType.FLIGHT -> 1
        TripAction.ActionType.TRAIN -> 2
        TripAction.ActionType.CANCEL -> 3
        TripAction.ActionType.REBOOK -> 4
        TripAction.ActionType.REJECT -> 5
        TripAction.ActionType.CANCEL_2_VOUCHER -> 6
        TripAction.ActionType.TRAIN_V2 -> 7
    }
}
