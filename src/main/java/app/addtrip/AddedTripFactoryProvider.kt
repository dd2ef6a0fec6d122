/*
 * Supplies a ViewModel factory that builds an AddedTripViewModel for one booking code, fetching
 * its tracking service from ServiceLocator each time create is called.
 */
package app.addtrip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import provider.ServiceLocator

class AddedTripFactoryProvider : PostNotificationsPermissionViewModelFactory {

    override fun createFactory(addedTripBookingCode: String): ViewModelProvider.Factory {
        return AddedTripViewModelFactory(addedTripBookingCode)
    }

    class AddedTripViewModelFactory(private val bookingCode: String) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(aClass: Class<T>): T {
            // aClass is ignored, so whatever type is requested, an AddedTripViewModel is built.
            return AddedTripViewModel(bookingCode, ServiceLocator.getService()) as T
        }
    }
}
