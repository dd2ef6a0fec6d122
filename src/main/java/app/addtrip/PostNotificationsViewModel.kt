package app.addtrip

import androidx.lifecycle.ViewModel

/**
 * The step after a trip was added: ask for the notification permission for that booking.
 */
abstract class PostNotificationsViewModel : ViewModel() {
    abstract val addedTripBookingCode: String

    abstract fun onActivate()

    abstract fun onNoThanks()
}
