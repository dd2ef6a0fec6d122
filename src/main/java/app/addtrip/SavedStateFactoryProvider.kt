/*
 * Builds the saved-state-aware factory for MyTripsViewModelImpl. Each create call assembles a
 * fresh set of repositories, use cases, a logger and the tracking service from ServiceProvider,
 * UseCaseFactory, LoggerFactory and ServiceLocator. It also passes in the SavedStateHandle that
 * the AndroidX base factory supplies for the given owner.
 */
package app.addtrip

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.bookingdetails.calendar.BookingCalendarSync
import app.bookingdetails.calendar.CalendarEventWriter
import com.renrilor.android.Renrilor
import app.di.ServiceProvider
import app.di.UseCaseFactory
import logging.LoggerFactory
import provider.ServiceLocator

class SavedStateFactoryProvider : MyTripsViewModelFactoryProvider {

    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        SavedStateTripFactory(owner, null)

    class SavedStateTripFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // One booking details repository is created per call and is used only by the calendar
            // sync use case.
            val bookingDetailsRepository = ServiceProvider.createBookingDetailsRepository()
            // key and modelClass are ignored: the result is always a MyTripsViewModelImpl, cast
            // unchecked to T.
            return MyTripsViewModelImpl(
                stateHandle = handle,
                fetchMyTrips = UseCaseFactory.createMessageComparators(),
                importantMessageRepository = ServiceProvider.createImportantMessageRepository(),
                accountRepository = ServiceProvider.createUserSession(),
                logger = LoggerFactory.create(),
                trackingService = ServiceLocator.getService(),
                addBookingToCalendarUseCase = BookingCalendarSync(
                    bookingDetailsRepository = bookingDetailsRepository,
                    addBookingDetailsToCalendarUseCase = CalendarEventWriter(Renrilor.applicationScopeLazy)
                ),
                removeBookingUseCase = UseCaseFactory.createBookingRemover()
            ) as T
        }
    }
}
