/*
 * A parcelable set of flight states, each a singleton object.
 */
package app.flight.status

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class FlightStatus : Parcelable {

    @Parcelize
    object OnTime : FlightStatus()

    @Parcelize
    object Landed : FlightStatus()

    @Parcelize
    object Boarding : FlightStatus()

    @Parcelize
    object Rerouted : FlightStatus()

    @Parcelize
    object Diverted : FlightStatus()

    @Parcelize
    object Cancelled : FlightStatus()

    @Parcelize
    object Unknown : FlightStatus()

    /**
     * Only Cancelled and Diverted count, and DelayTypeResolver treats them as small delays.
     */
    val isDisrupted: Boolean
        get() = this is Cancelled || this is Diverted
}
