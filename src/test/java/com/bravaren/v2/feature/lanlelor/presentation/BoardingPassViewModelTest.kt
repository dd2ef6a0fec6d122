package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.account.model.Success
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.Station2
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.bookings.BookingsDatabaseHolder
import app.di.ServiceProvider
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.lanlelor.HighlightState
import com.renrilor.android.AppTestRunner
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A boarding-pass group's details as BoardingPassDetailsFragment drives its view model: made by
 * BoardingPassViewModel.create, created and started, the group fetched from the stand-in server
 * into the bookings database and shown from there.
 */
@RunWith(AppTestRunner::class)
class BoardingPassViewModelTest {

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }
    private lateinit var activity: ComponentActivity

    @Before
    fun online() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    }

    /** The app's bookings database is shared by the tests of this JVM: the groups stored here go. */
    @After
    fun removeGroups() = runBlocking {
        BookingsDatabaseHolder.getDatabase().dataRepository().deleteGroups(listOf("K7PX2M-0-0", "Q3WX8N-0-0"))
    }

    /** The overview's sync has stored the group before its details are opened. */
    private fun synced(groupId: String) = runBlocking {
        assertEquals(Success(Unit), ServiceProvider.createBoardingPassGroupsRepository().fetchGroup(groupId))
    }

    /**
     * As on a device, where the database answers before the network, a [stored] group shows before the
     * start's refresh: a refresh that ends first leaves the group shown as loading.
     */
    private fun open(groupId: String, stored: Boolean = true) = BoardingPassViewModel.create(groupId, activity).apply {
        onCreate(owner)
        if (stored) await { it is BoardingPassDetailsUiState.Data }
        onStart(owner)
    }

    /** Runs the main looper, the server answering meanwhile, until [done] holds for the state. */
    private fun BoardingPassViewModel.await(done: (BoardingPassDetailsUiState) -> Boolean): BoardingPassDetailsUiState {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(uiState.value)) return uiState.value
            Thread.sleep(20)
        }
        throw AssertionError("state never reached; last: ${uiState.value}")
    }

    @Test
    fun aCheckedInGroupShowsItsPassWithQrCodeGateSeatAndGroupUnderFullBrightness() {
        val before = activity.window.attributes.screenBrightness
        synced("K7PX2M-0-0")
        val viewModel = open("K7PX2M-0-0")

        val data = viewModel.await { it is BoardingPassDetailsUiState.Data && it.loadingStatus !is ErrorState.Loading }
            as BoardingPassDetailsUiState.Data
        assertNull(data.loadingStatus)
        val group = data.boardingPassGroup
        assertEquals("CGN", group.departureAirportTlc)
        assertEquals("PMI", group.arrivalAirportTlc)
        assertEquals("EW 582", group.flightNumber)
        assertEquals("C14", group.gate)
        assertEquals("1", group.terminal)
        assertNull(group.highlightState)
        assertTrue(group.hasBagTags)
        val pass = group.lanleLor.single()
        assertEquals("12A", pass.seatNumber)
        assertEquals("1", pass.boardingGroupName)
        assertEquals("SEN", pass.memberStatusName)
        assertTrue(pass.barcode.size >= 21 && pass.barcode.all { it.size == pass.barcode.size } && pass.barcode.flatten().any { it })
        // The Google Pay stand-in answers that the wallet is not available: no add-to-wallet button.
        assertNull(group.googleWallet)
        assertEquals(1f, activity.window.attributes.screenBrightness)

        viewModel.onStop(owner)
        assertEquals(before, activity.window.attributes.screenBrightness)
    }

    @Test
    fun theWalletLinkOfAPassOpensAndAPassBeyondTheGroupShowsTheWalletError() {
        synced("K7PX2M-0-0")
        val viewModel = open("K7PX2M-0-0")
        viewModel.await { it is BoardingPassDetailsUiState.Data && it.loadingStatus == null }

        viewModel.onGoogleWalletButtonClick(0)
        val opened = viewModel.await { (it as BoardingPassDetailsUiState.Data).navigateToGoogleWallet != null }
            as BoardingPassDetailsUiState.Data
        var url: String? = null
        opened.navigateToGoogleWallet!!.runOnce { url = (it as app.destination.ui.Url).value as String }
        assertTrue(url, url!!.contains(":8089/wallet/save/"))
        assertNull(opened.displayGoogleWalletError)

        viewModel.onGoogleWalletButtonClick(1)
        val failed = viewModel.await { (it as BoardingPassDetailsUiState.Data).displayGoogleWalletError != null }
            as BoardingPassDetailsUiState.Data
        var shown = false
        failed.displayGoogleWalletError!!.runOnce { shown = true }
        assertTrue(shown)
    }

    @Test
    fun aGroupTheServerDoesNotKnowIsUnavailableAndAStoredCancelledOneStaysShownWithItsBanner() {
        val state = open("Z9Z9Z9-0-0", stored = false).await { it is BoardingPassDetailsUiState.Error }
        assertEquals(BoardingPassDetailsUiState.Error(ErrorInfo.UNAVAILABLE), state)

        runBlocking { BookingsDatabaseHolder.getDatabase().dataRepository().storeGroups(listOf(cancelledGroup().toDbGroup()), emptyList()) }
        // The fetch's error does not replace the stored group, nor is it overwritten by a loading
        // status read before the group was shown.
        val data = open("Q3WX8N-0-0").await { it is BoardingPassDetailsUiState.Data && it.loadingStatus !is ErrorState.Loading }
            as BoardingPassDetailsUiState.Data
        assertEquals(HighlightState.Cancelled, data.boardingPassGroup.highlightState)
        assertEquals("-", data.boardingPassGroup.gate)
        assertEquals(listOf("-"), data.boardingPassGroup.lanleLor.map { it.seatNumber })
        assertNull(data.boardingPassGroup.lanleLor.single().boardingGroupName)
    }

    private fun cancelledGroup(departure: LocalDateTime = LocalDateTime.now().plusDays(1)) = BoardingPassGroup(
        "Q3WX8N-0-0", "Q3WX8N", "Weber", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(2),
        Station2("DUS", "Duesseldorf"), Station2("BCN", "Barcelona"), departure, OffsetDateTime.now().plusDays(1),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 9420", "Bravaren", "", "",
        listOf(BoardingPass("Q3WX8N-0-0-P1", "Weber", "Jonas", null, ClassType.BASIC, "002", null, "", "M1WEBER/JONAS", emptyList())),
        false, true,
    )
}
