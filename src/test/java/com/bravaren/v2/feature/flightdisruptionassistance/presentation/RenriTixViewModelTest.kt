/*
 * Builds RenriTixViewModel through its factory, or directly over a RenriTixRepository on
 * offlineMyTripsApi for the offline case. Each one is started with a bare LifecycleOwner, and
 * uiState is read after the main looper has run. awaitAnswer idles the looper until the state
 * leaves Idle and any Data carries no loadingStatus, so the in-between Data of a refresh does not
 * count as an answer. The first test follows a rebooked journey through the call-centre flag and a
 * refresh. The second covers the offline error, a time change and a journey that yields
 * UNAVAILABLE.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.core.id.DateFormatHelper
import app.disruption.assistance.RenriTixRepository
import app.flight.status.ErrorInfo
import app.state.Services
import app.travelplan.offlineMyTripsApi
import logging.LoggerFactory
import provider.ServiceLocator
import app.flight.status.ErrorState
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import renritix.BookingType2
import renritix.DisruptionCause
import renritix.RenriTixType

/**
 * Help with a disrupted flight as RenriTixAssistanceFragment drives it: the view model from its own
 * factory, started by the screen's lifecycle, over the stand-in server's disruption answer.
 */
@RunWith(AppTestRunner::class)
class RenriTixViewModelTest {

    /**
     * Only passed to onStart; its registry is never moved to any lifecycle state.
     */
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    @Before
    fun server() {
        StandInServer.ensureRunning()
    }

    /**
     * The booking type reaches the factory as an enum parsed by name, the same name the fragment
     * test passes as a string in its directions.
     */
    private fun viewModel(bookingCode: String, lastName: String, journeyNumber: Int) =
        RenriTixViewModel.factory(bookingCode, null, lastName, BookingType2.valueOf("DEFAULT"), journeyNumber)
            .create(RenriTixViewModel::class.java, MutableCreationExtras())

    /** Runs the main looper until the state holds an answer (no fetch pending), the server answering meanwhile. */
    private fun RenriTixViewModel.awaitAnswer(): RenriTixAssistanceUiState {
        // At most 500 rounds with a 20 ms sleep each, about ten seconds plus idling time, before
        // failing with the last state seen.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = uiState.value
            // Error states end the wait at once; Data ends it only when loadingStatus is null, so
            // a Data whose loadingStatus is ErrorState.Success, as right after refresh, keeps the
            // loop going.
            if (state !is RenriTixAssistanceUiState.Idle && (state as? RenriTixAssistanceUiState.Data)?.loadingStatus == null) return state
            Thread.sleep(20)
        }
        throw AssertionError("no answer; the state stayed ${uiState.value}")
    }

    @Test
    fun `a rebooked journey shows the affected and rebooked flights and the alternatives, and asks for the call centre`() {
        reportValidatedNetwork()
        val viewModel = viewModel("W9DK3R", "Weber", 0)

        viewModel.onStart(owner)
        val data = viewModel.awaitAnswer() as RenriTixAssistanceUiState.Data

        assertEquals(RenriTixType.REBOOKED, data.renriTixType)
        val affected = data.affectedSegments.single()
        assertEquals("DUS" to "BCN", affected.departureAirportName to affected.arrivalAirportName)
        assertEquals(DisruptionCause.CANCELLED, affected.flightStatus)
        assertEquals("07:10", affected.departureTimeAtStation)
        val rebooked = data.rebookedJourney as RenriTixAssistanceUiState.RebookedJourney.Bravaren
        assertEquals(listOf("Max Weber", "Julia Weber"), rebooked.passengerNames)
        assertEquals(listOf("15:40"), rebooked.segments.map { it.departureTimeAtStation })
        assertEquals(
            RenriTixAssistanceUiState.Alternatives.Available(
                listOf(
                    RenriTixAssistanceUiState.RebookOption.RebookFlight,
                    RenriTixAssistanceUiState.RebookOption.RefundToVoucher,
                    RenriTixAssistanceUiState.RebookOption.RefundToMoney,
                )
            ),
            data.alternatives,
        )
        assertTrue(data.showNextSteps)

        // The click sets navigateToCallCenter, and only onCallCenterNavigationHandled clears it
        // again, so the flag stays up until the screen reports it has acted.
        viewModel.onCallCenterClicked()
        assertTrue((viewModel.uiState.value as RenriTixAssistanceUiState.Data).navigateToCallCenter)
        viewModel.onCallCenterNavigationHandled()
        assertFalse((viewModel.uiState.value as RenriTixAssistanceUiState.Data).navigateToCallCenter)

        // Pull to refresh keeps the journeys on screen while it asks again.
        viewModel.refresh()
        // Right after refresh the state is still Data with loadingStatus Success, so the earlier
        // journeys stay; awaitAnswer then waits for loadingStatus to return to null.
        assertEquals(ErrorState.Success, (viewModel.uiState.value as RenriTixAssistanceUiState.Data).loadingStatus)
        val refreshed = viewModel.awaitAnswer() as RenriTixAssistanceUiState.Data
        assertEquals(data.affectedSegments, refreshed.affectedSegments)
    }

    @Test
    fun `offline the screen shows the offline error, a time change shows the new times, a journey without disruption is unavailable`() {
        // Built by hand because the factory takes no repository, so this is the only way to put
        // offlineMyTripsApi under it; no validated network has been reported yet in this test.
        val offline = RenriTixViewModel(
            "T8LM4K", null, "Becker", BookingType2.DEFAULT, 0, RenriTixRepository(offlineMyTripsApi()),
            DateFormatHelper(), Services.analyticsTracker, ServiceLocator.getService(), LoggerFactory.createLogger(),
        )
        offline.onStart(owner)
        assertEquals(RenriTixAssistanceUiState.Error(ErrorInfo.OFFLINE), offline.awaitAnswer())
        // The call centre is only asked for while the journeys are shown.
        offline.onCallCenterClicked()
        assertEquals(RenriTixAssistanceUiState.Error(ErrorInfo.OFFLINE), offline.uiState.value)

        reportValidatedNetwork()
        val viewModel = viewModel("T8LM4K", "Becker", 0)
        viewModel.onStart(owner)
        val data = viewModel.awaitAnswer() as RenriTixAssistanceUiState.Data
        assertEquals(RenriTixType.TIME_CHANGE, data.renriTixType)
        val moved = data.affectedSegments.single()
        assertEquals("06:20" to "07:55", moved.departureTimeAtStation to moved.actualDepartureTimeAtStation)
        assertEquals(null, data.rebookedJourney)

        // Same booking code and last name with journey number 1 instead of 0; this journey gives
        // Error(UNAVAILABLE) instead of Data.
        val undisrupted = viewModel("T8LM4K", "Becker", 1)
        undisrupted.onStart(owner)
        assertEquals(RenriTixAssistanceUiState.Error(ErrorInfo.UNAVAILABLE), undisrupted.awaitAnswer())
    }
}
