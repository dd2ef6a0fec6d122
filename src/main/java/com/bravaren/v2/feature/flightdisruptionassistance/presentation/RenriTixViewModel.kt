/*
 * Loads disruption assistance for one booking journey and exposes it to the screen as a single
 * StateFlow of RenriTixAssistanceUiState. Each load, whether from onStart, reload or refresh, goes
 * through fetchDisruption: it adjusts the current state, calls the repository in viewModelScope,
 * and on success stores the raw data, tracks a screen view and maps the data into a Data state.
 * The callbacks for call-center navigation and error messages only change flags on an existing
 * Data state and leave any other state untouched. Screen tracking runs only when the rebooking
 * state derived from the fetched data changes.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.account.model.Failure
import app.account.model.Success
import app.core.id.DateFormatHelper
import app.di.ServiceProvider
import app.disruption.assistance.RenriTixRepository
import renritix.AffectedSegment2
import renritix.Alternatives2
import renritix.BookingType2
import renritix.RenriTixAssistanceData
import renritix.RenriTixType
import renritix.RebookedJourney2
import renritix.RebookedSegment2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import app.flight.status.ErrorState
import app.flight.status.LoadingStatusMapper
import logging.Logger2
import logging.LoggerFactory
import app.network.ErrorMapper
import provider.ServiceLocator
import app.state.Services
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import lorrovia.LorroviaService

/**
 * The booking identifiers stay fixed for the life of the instance, so every fetch asks the
 * repository about the same booking and journey.
 */
internal class RenriTixViewModel(
    private val bookingCode: String,
    private val tourOperatorBookingCode: String?,
    private val lastName: String,
    private val bookingType: BookingType2,
    private val journeyNumber: Int,
    private val repository: RenriTixRepository,
    private val dateTimeFormatter: DateFormatHelper,
    private val lorroviaService: LorroviaService,
    private val trackingService: AnalyticsTracker,
    private val logger: Logger2,
) : ViewModel(), DefaultLifecycleObserver {
    companion object {
        /**
         * The caller supplies only the booking identifiers; the repository, formatter, services
         * and logger come from the global providers each time the initializer runs.
         */
        fun factory(
            bookingCode: String,
            tourOperatorBookingCode: String?,
            lastName: String,
            bookingType: BookingType2,
            journeyNumber: Int,
        ): ViewModelProvider.Factory =
            viewModelFactory {
                initializer {
                    RenriTixViewModel(
                        bookingCode = bookingCode,
                        tourOperatorBookingCode = tourOperatorBookingCode,
                        lastName = lastName,
                        bookingType = bookingType,
                        journeyNumber = journeyNumber,
                        repository = ServiceProvider.createRenriTixRepository(),
                        dateTimeFormatter = DateFormatHelper(),
                        lorroviaService = Services.analyticsTracker,
                        trackingService = ServiceLocator.getService(),
                        logger = LoggerFactory.createLogger(),
                    )
                }
            }

        /**
         * Lives in the companion because it reads only its argument and no instance state.
         */
        private fun mapAlternatives(alternativesAssistance: Alternatives2): RenriTixAssistanceUiState.Alternatives =
            when (alternativesAssistance.mode) {
                // Only DEFAULT looks at options. An empty list falls back to the Bravaren
                // category, and the other modes ignore options entirely.
                Alternatives2.Mode.DEFAULT ->
                    if (alternativesAssistance.options.isNotEmpty()) {
                        RenriTixAssistanceUiState.Alternatives.Available(
                            availableAlternatives = alternativesAssistance.options.map { mapRebookOption(it) },
                        )
                    } else {
                        RenriTixAssistanceUiState.Alternatives.AlternativeType.Bravaren
                    }

                Alternatives2.Mode.DUTY_TRIP ->
                    RenriTixAssistanceUiState.Alternatives.AlternativeType.DutyTrip

                Alternatives2.Mode.ID_TRAVEL ->
                    RenriTixAssistanceUiState.Alternatives.AlternativeType.IdTravel

                Alternatives2.Mode.TOUR_OPERATOR ->
                    RenriTixAssistanceUiState.Alternatives.AlternativeType.TourOperator

                Alternatives2.Mode.GDS ->
                    RenriTixAssistanceUiState.Alternatives.AlternativeType.Gds
            }

        private fun mapRebookOption(option: Alternatives2.RebookOption): RenriTixAssistanceUiState.RebookOption =
            when (option) {
                Alternatives2.RebookOption.REBOOK_FLIGHT -> RenriTixAssistanceUiState.RebookOption.RebookFlight
                Alternatives2.RebookOption.REFUND_TO_MONEY -> RenriTixAssistanceUiState.RebookOption.RefundToMoney
                Alternatives2.RebookOption.REFUND_TO_VOUCHER -> RenriTixAssistanceUiState.RebookOption.RefundToVoucher
                Alternatives2.RebookOption.TRAIN_VOUCHER -> RenriTixAssistanceUiState.RebookOption.TrainVoucher
            }
    }

    /**
     * Holds the last successful response, or null after a failure. Tracking parameters are built
     * from it.
     */
    private var disruptionData: RenriTixAssistanceData? = null
    /**
     * Null until the first successful load, so that load always sends a screen event.
     */
    private var rebookingState: RebookingState? = null
    /**
     * The coroutine of the running fetch, used to drop further fetch requests while one is still
     * active.
     */
    private var job: Job? = null
    private val mutableState =
        MutableStateFlow<RenriTixAssistanceUiState>(RenriTixAssistanceUiState.Idle)
    val uiState: StateFlow<RenriTixAssistanceUiState> = mutableState.asStateFlow()
    /**
     * Installed on each fetch coroutine so that an exception thrown by the repository is logged
     * instead of crashing the app.
     */
    private val coroutineErrorHandler = CoroutineErrorHandler(this)

    /**
     * Sets the loading status of existing data to Success instead of Loading before it fetches
     * again.
     */
    fun refresh() = fetchDisruption(isRefresh = true)

    /**
     * Same fetch as refresh, but existing data is marked as Loading.
     */
    fun reload() = fetchDisruption(isRefresh = false)

    /**
     * Clears the one-shot navigation flag after the UI has acted on it. This has no effect when no
     * data is loaded.
     */
    fun onCallCenterNavigationHandled() {
        mutableState.update { state ->
            if (state is RenriTixAssistanceUiState.Data) {
                state.copy(navigateToCallCenter = false)
            } else {
                state
            }
        }
    }

    fun onCallCenterClicked() {
        // The event is sent with whatever tracking info is cached, and it is sent even when the
        // state is not Data.
        trackActionWith(
            trackingService,
            RenriTixAssistanceIdleTracker(buildTrackingParams()),
            RenriTixAssistanceIdleTracker.IdleAction.CALL_CENTER_CLICKED,
        )
        mutableState.update { state ->
            if (state is RenriTixAssistanceUiState.Data) {
                state.copy(navigateToCallCenter = true)
            } else {
                state
            }
        }
    }

    fun onErrorDisplayed() {
        mutableState.update { state ->
            if (state is RenriTixAssistanceUiState.Data) {
                // The mapped loading status keeps its value and only has its messageDisplayed flag
                // turned on.
                state.copy(
                    loadingStatus = LoadingStatusMapper.map(state.loadingStatus).copy(messageDisplayed = true),
                )
            } else {
                state
            }
        }
    }

    fun onErrorDismissed() {
        mutableState.update { state ->
            if (state is RenriTixAssistanceUiState.Data) {
                // Mirrors onErrorDisplayed by turning messageDisplayed off again, so the error can
                // be shown again later.
                state.copy(
                    loadingStatus = LoadingStatusMapper.map(state.loadingStatus).copy(messageDisplayed = false),
                )
            } else {
                state
            }
        }
    }

    /**
     * Runs on every start of the observed lifecycle, so returning to the screen reloads the data
     * unless a fetch is still running.
     */
    override fun onStart(owner: LifecycleOwner) {
        fetchDisruption(isRefresh = false)
    }

    private fun fetchDisruption(isRefresh: Boolean) {
        // Requests made while a fetch is active are ignored, not queued. This covers overlapping
        // onStart, reload or refresh calls.
        if (job?.isActive == true) return
        // Loaded data stays visible while the new fetch runs. An Idle or Error state is reset to
        // Idle, so a retry after a failure starts from a blank state.
        mutableState.update { state ->
            if (state is RenriTixAssistanceUiState.Data) {
                state.copy(loadingStatus = if (isRefresh) ErrorState.Success else ErrorState.Loading)
            } else {
                RenriTixAssistanceUiState.Idle
            }
        }
        // If the handler catches an exception, no branch below runs and the state stays as set
        // above. The job still completes, so a later call can fetch again.
        job =
            viewModelScope.launch(coroutineErrorHandler) {
                when (
                    val result =
                        repository.fetchAssistance(
                            bookingCode,
                            tourOperatorBookingCode,
                            lastName,
                            bookingType,
                            journeyNumber,
                        )
                ) {
                    is Success -> {
                        // disruptionData must be set before trackRebookingState, which reads it.
                        // Assigning the state afterwards replaces the whole Data object, so flags
                        // such as navigateToCallCenter do not carry over from the previous state.
                        val disruption = result.value
                        disruptionData = disruption
                        trackRebookingState()
                        mutableState.value = disruption.toUiState()
                    }

                    is Failure -> {
                        // Clearing the cache makes later tracking calls fall back to empty strings
                        // until a load succeeds again.
                        disruptionData = null
                        mutableState.update { state ->
                            val error = ErrorMapper.toUiError(result.value)
                            // Loaded data is kept and only marked with the error, which is not yet
                            // displayed. Without loaded data, a full Error state replaces the
                            // screen.
                            if (state is RenriTixAssistanceUiState.Data) {
                                state.copy(loadingStatus = ErrorState.Error(error, messageDisplayed = false))
                            } else {
                                RenriTixAssistanceUiState.Error(error)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Only logs; it does not change uiState.
     */
    private class CoroutineErrorHandler(
        private val viewModel: RenriTixViewModel,
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext,
            exception: Throwable,
        ) {
            viewModel.logger.error(
                exception = exception,
                message = "Unexpected exception in a coroutine: ${exception.message}",
                tag = RenriTixViewModel::class.java.simpleName,
            )
        }
    }

    /**
     * Each missing field becomes an empty string, for example when no load has succeeded yet or
     * the last load failed.
     */
    private fun buildTrackingParams(): RenriTixAssistanceViewModelParams.TrackingParams =
        RenriTixAssistanceViewModelParams.TrackingParams(
            opsPeriod = disruptionData?.trackingInfo?.opsPeriod ?: "",
            journeyStatusDetails = disruptionData?.trackingInfo?.journeyStatusDetails ?: "",
            availableOptions = disruptionData?.trackingInfo?.availableOptions ?: "",
        )

    private fun trackRebookingState() {
        val disruption = disruptionData ?: return
        val newRebookingState = disruption.renriTixType.toRebookingState()

        // Repeated loads with the same outcome send no screen event. For example, a CANCELLATION
        // followed by a TIME_CHANGE both map to IDLE, so the second load tracks nothing, while a
        // later REBOOKED sends the rebooked screen.
        if (rebookingState == newRebookingState) {
            return
        }

        // Built from disruptionData, which the caller has already replaced with the new response.
        val trackingParams = buildTrackingParams()
        val screen =
            when (newRebookingState) {
                RebookingState.IDLE -> RenriTixAssistanceIdleTracker(trackingParams)
                RebookingState.REBOOKED -> RenriTixAssistanceRebookedTracker(trackingParams)
            }
        trackScreenWith(trackingService, screen)

        // Saved only after tracking, so the next load compares against the state that was last
        // tracked.
        rebookingState = newRebookingState
    }

    /**
     * Two values are enough because tracking only separates the idle screen from the rebooked
     * screen.
     */
    private enum class RebookingState { IDLE, REBOOKED }

    /**
     * Cancellations and time changes share the idle screen. The when is exhaustive, so adding a
     * new RenriTixType will not compile until it is mapped here.
     */
    private fun RenriTixType.toRebookingState(): RebookingState =
        when (this) {
            RenriTixType.CANCELLATION,
            RenriTixType.TIME_CHANGE,
            -> RebookingState.IDLE

            RenriTixType.REBOOKED -> RebookingState.REBOOKED
        }

    /**
     * Whether the feedback button is shown is read from lorroviaService on every successful load,
     * not cached.
     */
    private fun RenriTixAssistanceData.toUiState(): RenriTixAssistanceUiState {
        return RenriTixAssistanceUiState.Data(
            renriTixType = renriTixType,
            affectedSegments = affectedJourney.segments.map { segment -> segment.toUiState() },
            rebookedJourney = rebookedJourney?.toUiState(),
            alternatives = mapAlternatives(alternatives),
            showNextSteps = showNextSteps,
            showFeedbackButton = lorroviaService.isEnabled(),
        )
    }

    /**
     * The original departure is passed as both actual and scheduled time for
     * departureTimeAtStation, and as the scheduled reference for arrivalTimeAtStation, so both
     * original times are formatted against the same departure. The new departure and arrival times
     * are mapped only when present and are null otherwise.
     */
    private fun AffectedSegment2.toUiState(): RenriTixAssistanceUiState.AffectedSegment =
        RenriTixAssistanceUiState.AffectedSegment(
            departureDateAtStation = dateTimeFormatter.formatLocalizedShortDate(originalDepartureDateTimeAtStation.toLocalDate()),
            // Operator
            airline = operator.airline,
            airlineName = operator.airlineName,
            operatingAirlineName = operator.operatingAirlineName,
            flightNumber = operator.flightNumber,
            // Status
            flightStatus = flightStatus,
            // Departure
            departureAirportName = departureStation.code,
            departureTimeAtStation =
                dateTimeFormatter.formatWithDayOffset(
                    actualDateTime = originalDepartureDateTimeAtStation,
                    scheduledDateTime = originalDepartureDateTimeAtStation,
                ),
            actualDepartureTimeAtStation =
                this.newDepartureDateTimeAtStation?.let { newDepartureDateTimeAtStation ->
                    dateTimeFormatter.formatWithDayOffset(originalDepartureDateTimeAtStation, newDepartureDateTimeAtStation)
                },
            // Arrival
            arrivalAirportName = arrivalStation.code,
            arrivalTimeAtStation =
                dateTimeFormatter.formatWithDayOffset(
                    actualDateTime = originalArrivalDateTimeAtStation,
                    scheduledDateTime = originalDepartureDateTimeAtStation,
                ),
            actualArrivalTimeAtStation =
                newArrivalDateTimeAtStation?.let { newArrivalDateTimeAtStation ->
                    dateTimeFormatter.formatWithDayOffset(originalDepartureDateTimeAtStation, newArrivalDateTimeAtStation)
                },
        )

    /**
     * Only a Bravaren rebooking carries segments. For another airline only the passenger names
     * and the confirmation email address are shown.
     */
    private fun RebookedJourney2.toUiState(): RenriTixAssistanceUiState.RebookedJourney =
        when (this) {
            is RebookedJourney2.OwnAirline ->
                RenriTixAssistanceUiState.RebookedJourney.Bravaren(
                    passengerNames = passengerNames,
                    segments = segments.map { segment -> segment.toUiState() },
                )

            is RebookedJourney2.OtherAirline ->
                RenriTixAssistanceUiState.RebookedJourney.OtherAirline(
                    passengerNames = passengerNames,
                    confirmationEmailAddress = confirmationEmailAddress,
                )
        }

    /**
     * Follows the same pattern as the affected segment, using the scheduled departure as the
     * reference for both times. There are no new-time fields, because a rebooked segment carries
     * only scheduled times.
     */
    private fun RebookedSegment2.toUiState(): RenriTixAssistanceUiState.RebookedSegment =
        RenriTixAssistanceUiState.RebookedSegment(
            departureDateAtStation = dateTimeFormatter.formatLocalizedShortDate(scheduledDepartureDateTimeAtStation.toLocalDate()),
            // Operator
            airline = operator.airline,
            airlineName = operator.airlineName,
            operatingAirlineName = operator.operatingAirlineName,
            flightNumber = operator.flightNumber,
            // Departure
            departureAirportName = departureStation.code,
            departureTimeAtStation =
                dateTimeFormatter.formatWithDayOffset(
                    actualDateTime = scheduledDepartureDateTimeAtStation,
                    scheduledDateTime = scheduledDepartureDateTimeAtStation,
                ),
            // Arrival
            arrivalAirportName = arrivalStation.code,
            arrivalTimeAtStation =
                dateTimeFormatter.formatWithDayOffset(
                    actualDateTime = scheduledArrivalDateTimeAtStation,
                    scheduledDateTime = scheduledDepartureDateTimeAtStation,
                ),
        )
}
