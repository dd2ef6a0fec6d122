/*
 * Maps each AddTripError to a title and a message resource id, so every error has one text pair on
 * screen. Both when expressions cover the enum with no else branch, so adding an error case stops
 * compilation until both functions map it.
 */
package app.addtrip

import app.addtrip.AddTripState.AddTripError
import app.resources.ResourceIds

/**
 * BOOKING_NOT_FOUND, for example, gives addTripErrorBookingNotFoundTitle; the same case names
 * select the matching message in getErrorMessageRes.
 */
fun AddTripError.getErrorTitleRes(): Int =
    when (this) {
        AddTripError.BOOKING_NOT_FOUND -> ResourceIds.addTripErrorBookingNotFoundTitle
        AddTripError.MORE_THAN_ONE_BOOKING_FOUND -> ResourceIds.addTripErrorMoreThanOneBookingFoundTitle
        AddTripError.TYPE_NOT_SUPPORTED -> ResourceIds.addTripErrorTypeNotSupportedTitle
        AddTripError.BOOKING_IS_FREE_MIDDLE_SEAT -> ResourceIds.addTripErrorFreeMiddleSeatTitle
        AddTripError.OFFLINE -> ResourceIds.addTripErrorOfflineTitle
        AddTripError.TIMEOUT -> ResourceIds.addTripErrorTimeoutTitle
        AddTripError.API_IN_MAINTENANCE -> ResourceIds.addTripErrorApiInMaintenanceTitle
        AddTripError.UNKNOWN -> ResourceIds.addTripErrorUnknownTitle
        // Listed last although it is fifth in the enum; order inside a when does not change the
        // result.
        AddTripError.BOOKING_IS_GROUP_BOOKING -> ResourceIds.addTripErrorGroupBookingTitle
    }

fun AddTripError.getErrorMessageRes(): Int =
    when (this) {
        AddTripError.BOOKING_NOT_FOUND -> ResourceIds.addTripErrorBookingNotFoundMessage
        AddTripError.MORE_THAN_ONE_BOOKING_FOUND -> ResourceIds.addTripErrorMoreThanOneBookingFoundMessage
        AddTripError.TYPE_NOT_SUPPORTED -> ResourceIds.addTripErrorTypeNotSupportedMessage
        AddTripError.BOOKING_IS_FREE_MIDDLE_SEAT -> ResourceIds.addTripErrorFreeMiddleSeatMessage
        AddTripError.OFFLINE -> ResourceIds.addTripErrorOfflineMessage
        AddTripError.TIMEOUT -> ResourceIds.addTripErrorTimeoutMessage
        AddTripError.API_IN_MAINTENANCE -> ResourceIds.addTripErrorApiInMaintenanceMessage
        AddTripError.UNKNOWN -> ResourceIds.addTripErrorUnknownMessage
        AddTripError.BOOKING_IS_GROUP_BOOKING -> ResourceIds.addTripErrorGroupBookingMessage
    }
