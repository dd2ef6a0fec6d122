/*
 * Turns the add-trip form's inputs and taps into one stream of AddTripAction values, and runs the
 * booking search when the user submits. Field edits go into two LiveData, and tooltip and
 * group-booking taps fire EventTriggers. Each of these is mapped to a fixed or value-carrying
 * action and merged into uiState. Submission goes through submitRequest, whose switchMap starts
 * the repository search through the ParcelableStateHolder and emits loading, navigation or error
 * actions. Screen tracking is sent once at construction.
 */
package app.addtrip

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.addtrip.AddBookingViewModel.AddBookingInput
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.permissions.PermissionCheck
import com.bravaren.v2.app.core.domain.model.MyTripsAddTripResult
import logging.Logger2
import login3.BookingRepository
import app.addtrip.AddTripAction as BookingUiState

class AddBookingViewModel internal constructor(
    stateHandle: SavedStateHandle,
    private val repository: BookingRepository,
    logger: Logger2,
    private val trackingService: AnalyticsTracker,
    private val postNotificationsPermissionChecker: PermissionCheck
) : AddTripViewModel(), AddBookingContract {
    private val bookingCode = MutableLiveData<String>()
    private val lastName = MutableLiveData<String>()
    /**
     * Carries each submitted code and name pair into the switchMap inside uiState, which is where
     * the search starts.
     */
    private val submitRequest = SingleLiveEvent<AddBookingInput>()
    private val bookingCodeTooltipIconEvent = EventTrigger()
    private val groupBookingMessageEvent = EventTrigger()
    private val bookingCodeTooltipDismissEvent = EventTrigger()
    private val lastNameTooltipDismissEvent = EventTrigger()
    private val lastNameTooltipIconEvent = EventTrigger()
    private val trackingListener = AddTripHandler()

    /**
     * Starts from a default AddTripState and is tied to the SavedStateHandle. It also launches the
     * search block, and its stateLiveData is exposed as state.
     */
    private val bookingStateHolder = ParcelableStateHolder(AddTripState(), this, logger, stateHandle)

    init {
        trackScreenWith(trackingService, trackingListener)
    }

    override val uiState: LiveData<Any?> = merge(
        bookingCode.map(BookingCodeMapper::toBookingCodeState),
        lastName.map(LastNameMapper::toLastNameState),
        bookingCodeTooltipDismissEvent.map(LoadingStateMapper::toLoadingState),
        groupBookingMessageEvent.map(ErrorStateMapper::toErrorState),
        submitRequest.switchMap {
            // With switchMap, a new submit drops the previous inner LiveData, so only the latest
            // search's emissions reach uiState. The !! relies on onAddTripClicked posting only
            // non-null inputs.
            bookingStateHolder.launchLiveData(this) {
                emit(BookingUiState.setLoading())
                when(val response = repository.searchBookings(it!!.bookingCode, it.lastName)) {
                    is Success -> {
                        val latestBookingCode = findLatestBooking(response.value)
                        // Example: one upcoming booking with notification permission not granted
                        // leads to the permission screen. No upcoming bookings, or permission
                        // already granted, navigates back. Either way it carries the latest
                        // booking's code.
                        if(response.value.upcomingBookings.isNotEmpty() && !postNotificationsPermissionChecker.isGranted()) {
                            emit(BookingUiState.navigateToNotificationPermission(latestBookingCode))
                        } else {
                            emit(BookingUiState.navigateBack(latestBookingCode))
                        }
                    }
                    is Failure -> {
                        emit(BookingUiState.showError(response.value))
                    }
                }
            }
        },
        lastNameTooltipDismissEvent.map(EmptyStateMapper::toEmptyState),
        lastNameTooltipIconEvent.map(ClearedStateMapper::toClearedState),
        bookingCodeTooltipIconEvent.map(UnknownStateMapper::toUnknownState)
    )

    override val state: LiveData<AddTripState> = bookingStateHolder.stateLiveData

    // Booking code of the booking whose latest journey departs last.
    private fun findLatestBooking(result: MyTripsAddTripResult): String {
        // Upcoming and recent bookings are pooled, and each booking is ranked by its latest
        // journey departure. Example: booking A departs at 10 and 14 and booking B at 12, so A
        // wins with 14. maxBy throws when both lists are empty, and maxOf throws for a booking
        // with no journeys.
        return (result.upcomingBookings + result.recentBookings).maxBy {
            it.journeys.maxOf { journey -> journey.departureTime }
        }.bookingCode
    }

    override fun onBookingCodeChanged(bookingCode: String) {
        this.bookingCode.value = bookingCode
    }

    override fun onLastNameChanged(lastName: String) {
        this.lastName.value = lastName
    }

    override fun onBookingCodeTooltipDismissed() {
        bookingCodeTooltipDismissEvent.trigger()
    }

    override fun onLastNameTooltipIconClicked() {
        lastNameTooltipIconEvent.trigger()
    }

    override fun onAddTripClicked() {
        // Each value stays null until its field has been edited once, so an untouched field blocks
        // the submit below.
        val bookingCode = bookingCode.value
        val lastName = lastName.value

        if (bookingCode != null && lastName != null) {
            // The action is tracked only for submits that pass the null check. postValue hands the
            // input to the main thread, so the search starts after this call returns.
            trackingService.trackActionWith(trackingListener, AddTripHandler.AddTripActionKind.ADD_TRIP)
            submitRequest.postValue(AddBookingInput(bookingCode, lastName))
        }
    }

    override fun onLastNameTooltipDismissed() {
        lastNameTooltipDismissEvent.trigger()
    }

    override fun onGroupBookingErrorMessageClicked() {
        groupBookingMessageEvent.trigger()
    }

    override fun onBookingCodeTooltipIconClicked() {
        bookingCodeTooltipIconEvent.trigger()
    }

    /**
     * Each mapper feeds one merged source. The text mappers wrap the new value, while the
     * Unit-triggered ones ignore their argument and return a fixed action.
     */
    private object BookingCodeMapper {
        fun toBookingCodeState(bookingCode: String): BookingUiState =
            BookingUiState.bookingCodeChanged(bookingCode)
    }

    private object LastNameMapper {
        fun toLastNameState(lastName: String): BookingUiState =
            BookingUiState.lastNameChanged(lastName)
    }

    private object LoadingStateMapper {
        /**
         * A booking-code tooltip dismissal hides that tooltip.
         */
        fun toLoadingState(result: Unit): BookingUiState = BookingUiState.hideBookingCodeTooltip()
    }

    private object ErrorStateMapper {
        fun toErrorState(result: Unit): BookingUiState = BookingUiState.navigateToGroupBookingWebView()
    }

    private object EmptyStateMapper {
        fun toEmptyState(result: Unit): BookingUiState = BookingUiState.hideLastNameTooltip()
    }

    private object ClearedStateMapper {
        /**
         * A last-name tooltip icon tap shows the last-name tooltip.
         */
        fun toClearedState(result: Unit): BookingUiState = BookingUiState.showLastNameTooltip()
    }

    private object UnknownStateMapper {
        fun toUnknownState(result: Unit): BookingUiState =
            BookingUiState.showBookingCodeTooltip()
    }

    data class AddBookingInput(val bookingCode: String, val lastName: String) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The two strings are written in this order. createFromParcel must read them in the same
         * order, or the fields swap.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(bookingCode)
            out.writeString(lastName)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddBookingInput> {
                override fun createFromParcel(parcel: Parcel) = AddBookingInput(
                    parcel.readString()!!,
                    parcel.readString()!!,
                )

                // Fills the array with nulls, as Parcelable.Creator's newArray expects.
                override fun newArray(size: Int) = arrayOfNulls<AddBookingInput>(size)
            }
        }
    }
}
