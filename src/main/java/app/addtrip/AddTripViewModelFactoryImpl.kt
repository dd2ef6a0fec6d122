/*
 * Implements AddTripViewModelFactory by wrapping the owner in AddTripFactory. Its create builds
 * AddBookingViewModel from the SavedStateHandle, a booking source, a logger, a tracking service
 * and a permission checker.
 */
package app.addtrip

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import app.permissions.ContextPermissionChecker
import app.permissions.PermissionNames
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the add-trip view model over the stored bookings and the MyTrips lookup, with the
 * fragment's saved state so the entered code and name survive recreation.
 */
class AddTripViewModelFactoryImpl : AddTripViewModelFactory {

    /**
     * Each call returns a new factory bound to the given owner.
     */
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory {
        // With null defaultArgs, the handle holds only the state the owner restored.
        return AddTripFactory(owner, null)
    }

    class AddTripFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * Key and modelClass are ignored, so the result is an AddBookingViewModel whatever T is
         * requested; only ask this factory for that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The checker is built for the permission named by
            // PermissionNames.getNotificationPermission().
            return AddBookingViewModel(
                stateHandle = handle,
                repository = ServiceProvider.createBookingSource(),
                logger = LoggerFactory.createLogger(),
                trackingService = ServiceLocator.getService(),
                postNotificationsPermissionChecker = ContextPermissionChecker(PermissionNames.getNotificationPermission())
            ) as T
        }
    }
}
