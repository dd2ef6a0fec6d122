package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.content.Context
import android.os.Looper
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.booking.removal.BookingRemovalError
import app.core.id.DateFormatHelper
import app.disruption.assistance.RenriTixRepository
import app.flight.status.ErrorState
import app.mytrips.MyTripsApi
import app.network.CommonNetworkError
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.ErrorCode
import app.tracking2.ScreenName
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RebookedJourney
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.renrilor.android.Renrilor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import logging.Logger2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import renritix.BookingType2
import renritix.RenriTixType

/**
 * The disruption assistance screen's view model over the repository, as the fragment drives it:
 * started, refreshed, and the call centre asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RenriTixViewModelTest {

    private val moshi = Moshi.Builder()
        .add(LocalDateTimeApiAdapter())
        .add(UtcOffsetDateTimeAdapter())
        .add(
            PolymorphicJsonAdapterFactory.of(RebookedJourney::class.java, "type")
                .withSubtype(RebookedJourney.Bravaren::class.java, "BRAVAREN")
                .withSubtype(RebookedJourney.OtherAirline::class.java, "OTHER_AIRLINE")
                .withDefaultValue(null)
        )
        .build()

    private val answers = ArrayDeque<Result2<RenriTixAssistanceResponse, CommonNetworkError>>()
    private val screens = mutableListOf<ScreenName>()
    private val events = mutableListOf<AnalyticsEvent>()

    private val api = object : MyTripsApi {
        override suspend fun getRenriTixAssistance(body: RenriTixAssistanceRequest) = answers.removeFirst()
        override suspend fun getBookingDetails(body: BookingDetailsRequestBody): Result2<BookingDetailsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBelnoRix(body: BelnoRixRequest): Result2<BelnoRixResponse, CommonNetworkError> = error("not used")
        override suspend fun getBookings(passengers: List<Any>, bookingType: RequestAccountBookingsType): Result2<BookingsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBooking(key: BookingRetrievalKey): Result2<BookingResponseModel, BookingRemovalError> = error("not used")
        override suspend fun getTravelPlan(bookingNumber: String, lastName: String, bookingStatus: String, organizerBookingNumber: String): Result2<TravelPlanResponseModel, CommonNetworkError> = error("not used")
    }

    private val tracker = object : AnalyticsTracker {
        override fun flush() = Unit
        override fun reset() = Unit
        override fun trackError(errorCode: ErrorCode?, map: MutableMap<String, Any>?) = Unit
        override fun trackEvent(analyticsEvent: AnalyticsEvent, map: MutableMap<String, Any>?) { events += analyticsEvent }
        override fun trackScreen(screenName: ScreenName, map: MutableMap<String, Any>?) { screens += screenName }
    }

    private val feedback = object : lorrovia.LorroviaService {
        override fun init(context: Context?) = Unit
        override fun registerFragmentManager(fm: FragmentManager?) = Unit
        override fun trackScreen(screenName: String?, params: MutableMap<String, Any>?) = Unit
        override fun trackEvent(eventName: String?, params: MutableMap<String, Any>?) = Unit
        override fun isEnabled() = true
    }

    private val viewModel by lazy {
        RenriTixViewModel("W9DK3R", null, "Weber", BookingType2.DEFAULT, 0, RenriTixRepository(api), DateFormatHelper(), feedback, tracker, Logger2())
    }

    @Before
    fun setUp() {
        Renrilor.appContext = RuntimeEnvironment.getApplication()
    }

    private fun start() {
        viewModel.onStart(object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this)
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRebookedDisruptionShowsItsJourneysAlternativesAndCallsTheCallCentre() {
        answers += Success(response("REBOOKED", "DEFAULT", """["REBOOK_FLIGHT", "TRAIN_VOUCHER"]"""))
        start()

        val data = viewModel.uiState.value as RenriTixAssistanceUiState.Data
        assertEquals(RenriTixType.REBOOKED, data.renriTixType)
        assertEquals(listOf("DUS"), data.affectedSegments.map { it.departureAirportName })
        assertEquals("13:00", data.affectedSegments.single().actualDepartureTimeAtStation)
        assertEquals("00:30 +1", data.affectedSegments.single().actualArrivalTimeAtStation)
        val rebooked = data.rebookedJourney as RenriTixAssistanceUiState.RebookedJourney.Bravaren
        assertEquals(listOf("Max Weber"), rebooked.passengerNames)
        assertEquals(
            RenriTixAssistanceUiState.Alternatives.Available(listOf(RenriTixAssistanceUiState.RebookOption.RebookFlight, RenriTixAssistanceUiState.RebookOption.TrainVoucher)),
            data.alternatives,
        )
        assertTrue(data.showFeedbackButton)
        assertEquals(1, screens.size)

        viewModel.onCallCenterClicked()
        assertTrue((viewModel.uiState.value as RenriTixAssistanceUiState.Data).navigateToCallCenter)
        assertEquals(1, events.size)
        viewModel.onCallCenterNavigationHandled()
        assertFalse((viewModel.uiState.value as RenriTixAssistanceUiState.Data).navigateToCallCenter)
    }

    @Test
    fun aFailedLoadShowsTheErrorAndAFailedRefreshKeepsTheShownData() {
        answers += Failure(CommonNetworkError.OFFLINE)
        start()
        assertTrue(viewModel.uiState.value is RenriTixAssistanceUiState.Error)

        // The call centre is only asked for while data is shown.
        viewModel.onCallCenterClicked()
        assertTrue(viewModel.uiState.value is RenriTixAssistanceUiState.Error)

        answers += Success(response("CANCELLATION", "GDS", "[]"))
        viewModel.reload()
        shadowOf(Looper.getMainLooper()).idle()
        val data = viewModel.uiState.value as RenriTixAssistanceUiState.Data
        assertEquals(RenriTixAssistanceUiState.Alternatives.AlternativeType.Gds, data.alternatives)

        answers += Failure(CommonNetworkError.GENERIC)
        viewModel.refresh()
        shadowOf(Looper.getMainLooper()).idle()
        val kept = viewModel.uiState.value as RenriTixAssistanceUiState.Data
        assertEquals(data.affectedSegments, kept.affectedSegments)
        val status = kept.loadingStatus as ErrorState.Error
        assertFalse(status.messageDisplayed)
        viewModel.onErrorDisplayed()
        assertTrue(((viewModel.uiState.value as RenriTixAssistanceUiState.Data).loadingStatus as ErrorState.Error).messageDisplayed)
    }

    @Test
    fun theDefaultModeWithoutOptionsFallsBackToTheAirlinesOwnAlternatives() {
        answers += Success(response("TIME_CHANGE", "DEFAULT", "[]"))
        start()

        assertEquals(
            RenriTixAssistanceUiState.Alternatives.AlternativeType.Bravaren,
            (viewModel.uiState.value as RenriTixAssistanceUiState.Data).alternatives,
        )
    }

    private fun response(type: String, mode: String, options: String) =
        moshi.adapter(RenriTixAssistanceResponse::class.java).fromJson(
            """
            {"bookingType": "DEFAULT", "bookingCode": "W9DK3R", "tourOperatorBookingCode": null, "lastName": "Weber",
             "cultureCode": "de-DE", "renriTixType": "$type",
             "affectedJourney": {"journeyNumber": 0, "segments": [{"segmentNumber": 0,
               "originalDepartureDateTimeAtStation": "2025-03-04T10:00:00", "originalDepartureDateTime": "2025-03-04T09:00:00Z",
               "originalArrivalDateTimeAtStation": "2025-03-04T12:10:00", "originalArrivalDateTime": "2025-03-04T11:10:00Z",
               "newDepartureDateTimeAtStation": "2025-03-04T13:00:00", "newDepartureDateTime": "2025-03-04T12:00:00Z",
               "newArrivalDateTimeAtStation": "2025-03-05T00:30:00", "newArrivalDateTime": "2025-03-04T23:30:00Z",
               "departureStation": {"code": "DUS", "name": "Düsseldorf"}, "arrivalStation": {"code": "BCN", "name": "Barcelona"},
               "flightStatus": "DELAYED",
               "operator": {"airlineCode": "EW", "airlineName": "Bravaren", "flightNumber": "EW 9584"}}]},
             "rebookedJourney": {"type": "BRAVAREN", "data": {"passengers": [{"passengerName": "Max Weber"}], "segments": []}},
             "alternatives": {"alternativeMode": "$mode", "options": $options},
             "nextSteps": true,
             "trackingInfo": {"opsPeriod": "PRE_OPERATION", "journeyStatusDetails": "$type", "availableOptions": ""}}
            """
        )!!
}
