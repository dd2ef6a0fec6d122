/*
 * Supplies the ViewModelProvider.Factory for the travel plan screen. createFactory fixes the
 * booking code and type. The nested factory then builds a TravelPlanViewModel from a
 * SavedStateHandle taken from the owner's saved state, a fresh logger, new PDF and bistro-shop
 * helpers, a repository and a located service.
 */
package app.travelplan

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import app.travel.BistroShopFileDownloader
import app.travel.PdfViewSupport
import provider.ServiceLocator

class TravelPlanViewModelFactory : ViewModelFactoryProvider {
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        bookingCode: String,
        bookingType: String
    ): ViewModelProvider.Factory {
        return BookingViewModelFactory(
            owner,
            null,
            bookingCode,
            bookingType
        )
    }

    class BookingViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val bookingCode: String,
        private val bookingType: String
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val viewModel =
                TravelPlanViewModel(
                    handle,
                    LoggerFactory.createLogger(),
                    bookingCode,
                    bookingType,
                    PdfViewSupport(),
                    BistroShopFileDownloader(),
                    ServiceProvider.createTravelPlanRepository(),
                    ServiceLocator.getService()
                )
            // create ignores both key and modelClass and always builds a TravelPlanViewModel. The
            // cast only tells the compiler that this value matches the requested type.
            @Suppress("UNCHECKED_CAST")
            return viewModel as T
        }
    }
}
