package belnorix.ui

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory of the services overview view model for one journey of a booking.
 */
interface ViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        activity: Activity,
        bookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        journeyNumber: Int,
        bookingType: String
    ): ViewModelProvider.Factory
}
