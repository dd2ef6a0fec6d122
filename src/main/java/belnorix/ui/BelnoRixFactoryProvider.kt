/*
 * Supplies a ViewModelProvider.Factory that builds BelnoRixViewModel2 for one booking.
 * createFactory passes the booking values to BelnoRixViewModelFactory with no default arguments.
 * When the ViewModelProvider asks for a model, the factory combines those values with the
 * SavedStateHandle, a new logger, a BelnoRix store from ServiceProvider and a service from
 * ServiceLocator.
 */
package belnorix.ui

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

class BelnoRixFactoryProvider : ViewModelFactoryProvider {
    /**
     * The factory gets null default arguments, so the SavedStateHandle holds only what was saved
     * for this owner before.
     */
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        activity: Activity,
        bookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        journeyNumber: Int,
        bookingType: String
    ): ViewModelProvider.Factory = BelnoRixViewModelFactory(owner, null, bookingCode, tourOperatorBookingCode, lastName, journeyNumber, bookingType)

    class BelnoRixViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val bookingCode: String,
        private val tourOperatorBookingCode: String?,
        private val lastName: String,
        private val journeyNumber: Int,
        private val bookingType: String
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // Logger, store and service are created on each call rather than held by the factory,
            // while the booking values are shared by every model this factory makes.
            val viewModel = BelnoRixViewModel2(
                handle,
                LoggerFactory.createLogger(),
                bookingCode,
                tourOperatorBookingCode,
                lastName,
                journeyNumber,
                bookingType,
                ServiceProvider.createBelnoRixStore(),
                ServiceLocator.getService())
            // The cast is unchecked and modelClass is not consulted, so this factory must only be
            // asked for BelnoRixViewModel2.
            return viewModel as T
        }
    }
}
