package com.bravaren.v2.feature.lanlelor.presentation

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.Vibrator
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import app.account.model.Failure
import app.account.model.Result2
import app.auth.UserSession
import app.boarding.AgentType
import app.boarding.BagTag
import app.boarding.BoardingGroup
import app.boarding.BoardingPass
import app.boarding.BoardingPassGroup
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.boarding.BookingType2
import app.boarding.ClassType
import app.boarding.Station2
import app.boardingpass.ApiContract
import app.boardingpass.BoardingPassGroupSync
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.core.network.ClipboardHelper
import app.core.network.VibrationManager
import app.lanlelor.BaggageType
import app.lanlelor.MeasureFormatHelper
import app.network.CommonNetworkError
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.ErrorCode
import app.tracking2.ScreenName
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.renrilor.android.Renrilor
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The bag tags of a boarding-pass group as the bag tag screen shows them, and copying a tag number.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BagTagViewModelTest {

    private lateinit var db: BookingsDatabase
    private val events = mutableListOf<AnalyticsEvent>()
    private val app get() = RuntimeEnvironment.getApplication()

    private val tracker = object : AnalyticsTracker {
        override fun flush() = Unit
        override fun reset() = Unit
        override fun trackError(errorCode: ErrorCode?, map: MutableMap<String, Any>?) = Unit
        override fun trackEvent(analyticsEvent: AnalyticsEvent, map: MutableMap<String, Any>?) { events += analyticsEvent }
        override fun trackScreen(screenName: ScreenName?, map: MutableMap<String, Any>?) = Unit
    }

    private val api = object : ApiContract {
        override suspend fun fetchBoardingPassGroups(bookings: List<Booking>, considerAccountBookings: Boolean, syncedBoardingPassGroupIds: List<String>): Result2<BoardingPassGroupsResult, CommonNetworkError> = Failure(CommonNetworkError.OFFLINE)
        override suspend fun fetchBoardingPassGroup(boardingPassGroupId: String): Result2<BoardingPassGroupsResult, CommonNetworkError> = Failure(CommonNetworkError.OFFLINE)
        override suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError> = Failure(CommonNetworkError.OFFLINE)
    }

    @Before
    fun setUp() {
        Renrilor.appContext = app
        db = Room.inMemoryDatabaseBuilder(app as Context, BookingsDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun bagTagsShowPerPassengerAndATagNumberIsCopiedWithAVibration() = runBlocking {
        val passes = listOf(
            pass("P1", "Anna", listOf(BagTag("0EW007919", 23.0, BagTag.BaggageType.STANDARD), BagTag("0EW007920", null, BagTag.BaggageType.GOLF))),
            pass("P2", "Ben", emptyList()),
        )
        db.dataRepository().storeGroups(listOf(group("K7PX2M-0-0", passes).toDbGroup()), emptyList())
        val session = Proxy.newProxyInstance(UserSession::class.java.classLoader, arrayOf(UserSession::class.java)) { _, _, _ -> null } as UserSession
        val viewModel = BagTagViewModel(
            SavedStateHandle(), Logger2(), BoardingPassGroupSync(api, db.dataRepository(), db.groupStore(), session, Logger2()),
            "K7PX2M-0-0", MeasureFormatHelper(), ClipboardHelper(app), VibrationManager(app), tracker,
        )
        var shown: BoardingPassBagTagUiState? = null
        viewModel.getState().observeForever { shown = it }
        shadowOf(Looper.getMainLooper()).idle()

        // The passenger without bags is left out; a tag without weight shows none.
        val passenger = (shown as BoardingPassBagTagUiState.Data).bagTagsPerPassenger.single()
        assertEquals("Anna Schmidt", passenger.passengerName)
        val (standard, golf) = passenger.bagTags
        assertTrue(standard.formattedWeight!!.startsWith("23"))
        assertEquals(BaggageType.GOLF, golf.baggageType)
        assertNull(golf.formattedWeight)

        viewModel.onQueryChanged("0EW007919")
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("0EW007919", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(1, events.size)
        assertTrue(shadowOf(app.getSystemService(Vibrator::class.java)).isVibrating || shadowOf(app.getSystemService(Vibrator::class.java)).effectId != 0)
    }

    private fun pass(id: String, firstName: String, tags: List<BagTag>) =
        BoardingPass(id, "Schmidt", firstName, AgentType.SEN, ClassType.SMART, "001", BoardingGroup.GROUP_1, "12A", "M1SCHMIDT/$firstName", tags)

    private fun group(id: String, passes: List<BoardingPass>, departure: LocalDateTime = LocalDateTime.now().plusDays(1)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(2),
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, null,
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "1", "C14",
        passes, false, false,
    )
}
