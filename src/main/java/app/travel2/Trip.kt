package app.travel2

import android.os.Parcelable

/**
 * A booking as a my-trips card shows it, upcoming or recent: what the card actions (details,
 * check-in, share, remove, calendar, tracking) read from it.
 */
interface Trip : Parcelable {
    val bookingCode: String
    val tourOperatorBookingCode: String?
    val bookingType: String
    val lastName: String
    val isMultiJourney: Boolean
    val destinations: Destinations
    val trackingInfo: BookingTrackingInfo
    val isLinkedToAccount: Boolean
}
