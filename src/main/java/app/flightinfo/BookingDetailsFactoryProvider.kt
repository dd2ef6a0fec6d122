/*
 * Builds the factory for the booking details view model. createFactory stores the Activity and the
 * booking identifiers, and the saved-state factory later uses them to build a
 * BookingDetailsViewModelImpl. Each create call makes new instances of the repository, logger,
 * calendar sync, clipboard helper, vibration helper and booking remover. Only the stored arguments
 * are shared between view models. The SavedStateHandle comes from the owner's saved-state
 * registry.
 */
package app.flightinfo

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.bookingdetails.calendar.BookingCalendarSync
import app.bookingdetails.calendar.CalendarEventWriter
import app.core.id.DateFormatHelper
import app.core.network.ClipboardHelper
import app.core.network.VibrationManager
import app.di.ServiceProvider
import app.di.UseCaseFactory
import logging.LoggerFactory
import provider.ServiceLocator
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsViewModelImpl
import com.renrilor.android.Renrilor

/**
 * Provides the BookingDetailsViewModelFactory used to create the view model for booking details.
 */
internal class BookingDetailsFactoryProvider : ViewModelFactoryProvider {

    /**
     * defaultArgs is left at null, so the handle gets no default arguments beyond what the owner's
     * registry restores.
     */
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        activity: Activity,
        internalBookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        isMultiJourney: Boolean
    ): ViewModelProvider.Factory = BookingDetailsViewModelFactory(
        owner,
        activity = activity,
        internalBookingCode = internalBookingCode,
        tourOperatorBookingCode = tourOperatorBookingCode,
        lastName = lastName,
        isMultiJourney = isMultiJourney
    )

    /**
     * Factory class for creating the BookingDetailsViewModelImpl.
     */
    private class BookingDetailsViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle? = null,
        private val activity: Activity,
        private val internalBookingCode: String,
        private val tourOperatorBookingCode: String?,
        private val lastName: String,
        private val isMultiJourney: Boolean
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        // Ignores key and modelClass and always builds a BookingDetailsViewModelImpl, so callers
        // must ask for that class or a supertype of it for the unchecked cast to hold.
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            // This one repository instance goes both to the view model and to the calendar sync
            // below, so both read and write through the same repository.
            val repository = ServiceProvider.createBookingDetailsRepository()
            val logger = LoggerFactory.createLogger()
            val tracker = ServiceLocator.getService()
            val dateFormatHelper = DateFormatHelper()
            // Pairs the repository with a calendar event writer, which gets the application-wide
            // scope rather than one tied to this view model.
            val bookingCalendarSync = BookingCalendarSync(
                repository,
                CalendarEventWriter(Renrilor.applicationScopeLazy)
            )
            // The clipboard and vibration helpers are built from the Activity given to
            // createFactory, not from the SavedStateHandle.
            val clipboardHelper = ClipboardHelper(activity)
            val vibrationManager = VibrationManager(activity)
            val bookingRemover = UseCaseFactory.createBookingRemover()

            // isMultiJourney is passed on as isCalendarEnabled, so the calendar option follows the
            // multi-journey flag. tourOperatorBookingCode is passed as originalBookingCode and may
            // be null.
            @Suppress("UNCHECKED_CAST")
            return BookingDetailsViewModelImpl(
                handle = handle,
                logger = logger,
                repository = repository,
                internalBookingCode = internalBookingCode,
                originalBookingCode = tourOperatorBookingCode,
                lastName = lastName,
                trackingService = tracker,
                dateTimeFormatter = dateFormatHelper,
                addMyTripsBookingToCalendarUseCase = bookingCalendarSync,
                removeBookingUseCase = bookingRemover,
                clipboardManager = clipboardHelper,
                vibrationManager = vibrationManager,
                isCalendarEnabled = isMultiJourney
            ) as T
        }
    }
}
