/*
 * Builds the NavDirections used to leave the boarding pass overview. The private constructor and
 * the private data class mean that the companion factories are the only way to get these
 * directions. toBoardingPassOverview stores three booleans in a Bundle under fixed keys, while
 * toHomeScreen carries only an action ID.
 */
package app.booking.navigation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class BoardingPassOverviewFragmentDirections private constructor() {
    private data class ToBoardingPassOverview(
        val syncAccountBookings: Boolean,
        val popToMyTripsOnClose: Boolean,
        val showBackButton: Boolean
    ) : NavDirections {
        override val actionId: Int = ViewIds.toBoardingPassOverview
        /**
         * A new Bundle is built on each access. The keys must match the argument names that the
         * destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("syncAccountBookings", this.syncAccountBookings)
                result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
                result.putBoolean("showBackButton", this.showBackButton)
                return result
            }
    }

    companion object {
        fun toBoardingPassOverview(
            syncAccountBookings: Boolean,
            popToMyTripsOnClose: Boolean,
            showBackButton: Boolean
        ): NavDirections = ToBoardingPassOverview(syncAccountBookings, popToMyTripsOnClose,
            showBackButton)

        /**
         * This carries no arguments, only the action ID.
         */
        fun toHomeScreen(): NavDirections = ActionOnlyNavDirections(ViewIds.toHomeScreen)
    }
}
