package com.bravaren.v2.feature.lanlelor.presentation

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.room.Room
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.auth.UserSession
import app.boarding.AgentType
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.Station2
import app.boarding.WalletAvailabilityChecker
import app.boardingpass.ApiContract
import app.boardingpass.BoardingPassGroupSync
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.core.id.DateFormatHelper
import app.lanlelor.HighlightState
import app.lanlelor.ScreenBrightnessController
import app.network.CommonNetworkError
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.ErrorCode
import app.tracking2.ScreenName
import boardingpass.BoardingPassStore
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.renrilor.android.Renrilor
import java.io.File
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A boarding-pass group as its details screen shows it: the passes with their gate, seat, group and
 * QR code, the cancelled banner, the raised brightness, and no wallet button without Google Pay.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BoardingPassViewModelTest {

    private lateinit var db: BookingsDatabase
    private var answer: Result2<BoardingPassGroupsResult, CommonNetworkError> = Failure(CommonNetworkError.OFFLINE)
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    private val api = object : ApiContract {
        override suspend fun fetchBoardingPassGroups(bookings: List<Booking>, considerAccountBookings: Boolean, syncedBoardingPassGroupIds: List<String>) = answer
        override suspend fun fetchBoardingPassGroup(boardingPassGroupId: String) = answer
        override suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError> = Failure(CommonNetworkError.NOT_FOUND)
    }

    private val tracker = object : AnalyticsTracker {
        override fun flush() = Unit
        override fun reset() = Unit
        override fun trackError(errorCode: ErrorCode?, map: MutableMap<String, Any>?) = Unit
        override fun trackEvent(analyticsEvent: AnalyticsEvent?, map: MutableMap<String, Any>?) = Unit
        override fun trackScreen(screenName: ScreenName?, map: MutableMap<String, Any>?) = Unit
    }

    @Before
    fun setUp() {
        Renrilor.appContext = RuntimeEnvironment.getApplication()
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun aCancelledGroupShowsItsPassesWithRaisedBrightnessAndNoWalletButton() = runBlocking {
        val group = group("K7PX2M-0-0").copy(isCancelled = true)
        db.dataRepository().storeGroups(listOf(group.toDbGroup()), emptyList())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val brightness = ScreenBrightnessController(activity)
        val session = Proxy.newProxyInstance(UserSession::class.java.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession
        val prefs = PreferenceDataStoreFactory.create { File(activity.filesDir, "boarding_test.preferences_pb") }
        val viewModel = BoardingPassViewModel(
            "K7PX2M-0-0", BoardingPassGroupSync(api, db.dataRepository(), db.groupStore(), session, Logger2()),
            BoardingPassStore(prefs), WalletAvailabilityChecker(activity, Logger2()), brightness, DateFormatHelper(), tracker, Logger2(),
        )

        viewModel.onCreate(owner)
        viewModel.onStart(owner)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = (viewModel.uiState.value as BoardingPassDetailsUiState.Data).boardingPassGroup
        assertEquals("C14", shown.gate)
        assertEquals("-", shown.terminal)
        assertEquals(HighlightState.Cancelled, shown.highlightState)
        val (anna, ben) = shown.lanleLor
        assertEquals("12A", anna.seatNumber)
        assertEquals("1", anna.boardingGroupName)
        assertEquals("-", ben.seatNumber)
        assertNull(ben.boardingGroupName)
        assertTrue(anna.barcode.isNotEmpty() && anna.barcode.flatten().any { it })
        assertNull(shown.googleWallet)
        assertEquals(1f, brightness.brightness)

        viewModel.onStop(owner)
        assertTrue(brightness.brightness < 1f)
    }

    private fun group(id: String, departure: LocalDateTime = LocalDateTime.now().plusDays(1)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(2),
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, OffsetDateTime.now().plusDays(1),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "", "C14",
        listOf(
            BoardingPass("$id-P1", "Schmidt", "Anna", AgentType.SEN, ClassType.SMART, "001", BoardingGroup.GROUP_1, "12A", "M1SCHMIDT/ANNA", emptyList()),
            BoardingPass("$id-P2", "Schmidt", "Ben", null, ClassType.SMART, "002", null, "", "M1SCHMIDT/BEN", emptyList()),
        ),
        false, false,
    )
}
