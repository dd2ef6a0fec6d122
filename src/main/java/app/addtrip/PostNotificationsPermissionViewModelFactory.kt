package app.addtrip

import androidx.lifecycle.ViewModelProvider

/**
 * Gives the notification-permission step the factory for the view model of one added booking.
 */
interface PostNotificationsPermissionViewModelFactory {
    fun createFactory(addedTripBookingCode: String): ViewModelProvider.Factory
}
