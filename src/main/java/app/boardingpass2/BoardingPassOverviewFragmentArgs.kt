/*
 * Carries the overview screen's three flags and converts them to and from a Bundle.
 * syncAccountBookings is required when reading. popToMyTripsOnClose and showBackButton default to
 * false, both in the constructor and when their keys are missing. Because toBundle writes all
 * three keys, fromBundle(toBundle()) gives back an equal object.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.navigation.NavArgs

data class BoardingPassOverviewFragmentArgs(
    val syncAccountBookings: Boolean,
    val popToMyTripsOnClose: Boolean = false,
    val showBackButton: Boolean = false,
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoardingPassOverviewFragmentArgs) return false
        if (syncAccountBookings != other.syncAccountBookings) return false
        if (popToMyTripsOnClose != other.popToMyTripsOnClose) return false
        if (showBackButton != other.showBackButton) return false
        return true
    }

    override fun hashCode(): Int {
        // Worked example for true, false, false: start at 1231, then 31 * 1231 + 1237 = 39398,
        // then 31 * 39398 + 1237 = 1222575.
        var result = syncAccountBookings.hashCode()
        result = 31 * result + popToMyTripsOnClose.hashCode()
        result = 31 * result + showBackButton.hashCode()
        return result
    }

    fun toBundle(): Bundle {
        // Every key is written, defaults included, so bundles made here always pass the required
        // check on syncAccountBookings in fromBundle.
        val result = Bundle()
        result.putBoolean("syncAccountBookings", this.syncAccountBookings)
        result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
        result.putBoolean("showBackButton", this.showBackButton)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BoardingPassOverviewFragmentArgs {
            bundle.setClassLoader(BoardingPassOverviewFragmentArgs::class.java.classLoader)
            val syncAccountBookings: Boolean
            // A missing syncAccountBookings throws instead of defaulting, matching its lack of a
            // default in the constructor.
            if (bundle.containsKey("syncAccountBookings")) {
                syncAccountBookings = bundle.getBoolean("syncAccountBookings")
            } else {
                throw IllegalArgumentException("Required argument \"syncAccountBookings\" is missing and does not have an android:defaultValue")
            }

            val popToMyTripsOnClose: Boolean =
                if (bundle.containsKey("popToMyTripsOnClose")) {
                    bundle.getBoolean("popToMyTripsOnClose")
                } else {
                    false
                }
            val showBackButton: Boolean =
                if (bundle.containsKey("showBackButton")) {
                    bundle.getBoolean("showBackButton")
                } else {
                    false
                }
            return BoardingPassOverviewFragmentArgs(
                syncAccountBookings = syncAccountBookings,
                popToMyTripsOnClose = popToMyTripsOnClose,
                showBackButton = showBackButton
            )
        }
    }
}
