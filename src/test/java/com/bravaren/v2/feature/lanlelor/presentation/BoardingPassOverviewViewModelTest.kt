/*
 * Builds BoardingPassOverviewViewModel in two ways. The first test uses
 * SingleViewModelFactoryProvider on a ComponentActivity after adding a booking through the app's
 * booking source, and polls until the StandInServer's group shows as upcoming; it writes to the
 * app's shared bookings database. The second builds the view model by hand over an in-memory Room
 * database and an ApiContract returning the mutable answer, with both dispatchers on Main, so one
 * idle of the main looper completes a load.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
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
import app.boardingpass.ApiContract
import app.boardingpass.BoardingPassGroupSync
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.booking.model.BookingEntity
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import app.bookings.BookingsDatabaseHolder
import app.core.id.DateFormatHelper
import app.di.ServiceProvider
import app.flight.status.ErrorState
import app.lanlelor.SingleViewModelFactoryProvider
import app.network.CommonNetworkError
import app.tracking2.AnalyticsEvent
import app.tracking2.AnalyticsTracker
import app.tracking2.ErrorCode
import app.tracking2.ScreenName
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.renrilor.android.AppTestRunner
import com.renrilor.android.Renrilor
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import coroutines.DispatcherProvider
import java.lang.reflect.Proxy
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger2
import norlaza.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The boarding-pass overview as its fragment drives it: the view model from the app's factory,
 * started, synced from the stand-in server into the bookings database; and over a backend double,
 * the empty overview and a failed sync that keeps the stored groups, upcoming and previous by year.
 */
@RunWith(AppTestRunner::class)
class BoardingPassOverviewViewModelTest {

    /**
     * Rebuilt in setUp for every test; the lazy viewModel reads it on first access, so viewModel
     * must not be touched before setUp.
     */
    private lateinit var db: BookingsDatabase
    /**
     * Read on every API call, so assigning it between loads changes what the next sync receives;
     * it starts as a success with no groups.
     */
    private var answer: Result2<BoardingPassGroupsResult, CommonNetworkError> = Success(BoardingPassGroupsResult(emptyList(), null, emptyList(), emptyList()))
    /**
     * A dynamic proxy for UserSession: methods with a primitive boolean return answer false, and
     * every other method answers null, so a method with another primitive return type would throw
     * when called.
     */
    private val session = Proxy.newProxyInstance(UserSession::class.java.classLoader, arrayOf(UserSession::class.java)) { _, m, _ -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null } as UserSession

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

    /**
     * Under Robolectric, Dispatchers.Main runs on the main looper, so the io work here also
     * finishes only when the test idles that looper, not on a background thread.
     */
    private val main = object : DispatcherProvider {
        override fun mainDispatcher() = Dispatchers.Main
        override fun ioDispatcher() = Dispatchers.Main
    }

    /**
     * Lazy so it is created after setUp has assigned db; the sync gets the repository and group
     * store of that same in-memory database.
     */
    private val viewModel by lazy {
        BoardingPassOverviewViewModel(
            SavedStateHandle(), Logger2(), BoardingPassGroupSync(api, db.dataRepository(), db.groupStore(), session, Logger2()),
            false, tracker, DateFormatHelper(), main,
        )
    }
    private var shown: BoardingPassOverviewUiState? = null

    @Before
    fun setUp() {
        Renrilor.appContext = RuntimeEnvironment.getApplication()
        // allowMainThreadQueries plus executors that run each task inline make queries and
        // transactions finish on the calling thread, so no background work outlives a looper idle.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .allowMainThreadQueries().setQueryExecutor { it.run() }.setTransactionExecutor { it.run() }.build()
    }

    /** The app's bookings database is shared by the tests of this JVM: the group synced there goes. */
    @After
    fun closeDatabase() = runBlocking {
        // Only the in-memory database is closed; the app's shared database stays open and loses
        // just the group the first test synced into it.
        db.close()
        BookingsDatabaseHolder.getDatabase().dataRepository().deleteGroups(listOf("K7PX2M-0-0"))
    }

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    private fun start() {
        viewModel.stateLiveData.observeForever { shown = it }
        viewModel.onStart(owner)
        // With both dispatchers on Main, this one idle runs the load started by onStart to its
        // end.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theOverviewFromTheAppsFactorySyncsTheUpcomingGroupOfAStoredBookingFromTheServer() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        // The booking added as my trips adds it.
        runBlocking { assertTrue(ServiceProvider.createBookingSource().searchBookings("K7PX2M", "Schmidt") is Success) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val overview = ViewModelProvider(activity, SingleViewModelFactoryProvider().createFactory(activity, false))[LanleLorLifecycleViewModel::class.java]
        overview.stateLiveData.observeForever { shown = it }
        // This load goes over the network on the app's own dispatchers, so await polls shown
        // instead of idling the looper once.
        overview.onStart(owner)

        // A Data still loading, or one with no upcoming group yet, is skipped; only a settled
        // state with at least one upcoming group ends the wait.
        val data = await("the synced overview") {
            (shown as? BoardingPassOverviewUiState.Data)?.takeIf { it.loadingStatus == null && it.upcomingBoardingPassGroups.isNotEmpty() }
        }
        val upcoming = data.upcomingBoardingPassGroups.single { it.header.id == "K7PX2M-0-0" }
        assertEquals("CGN – PMI", upcoming.header.travelRoute)
        assertEquals(listOf(PassengerUiModel("Anna Schmidt", "12A")), upcoming.passengers)
    }

    @Test
    fun withoutBoardingPassesTheOverviewIsEmptyAndAFailedSyncKeepsTheStoredOnesAsUpcomingAndPreviousByYear() = runBlocking {
        start()
        val empty = shown as BoardingPassOverviewUiState.Data
        assertTrue(empty.upcomingBoardingPassGroups.isEmpty() && empty.previousBoardingPassGroupSections.isEmpty())

        // The expected year below is read from past itself, so the check still holds when three
        // months back falls in the previous year.
        val past = LocalDateTime.now().minusMonths(3).withHour(9).withMinute(30)
        // The first group departs tomorrow with the default expiry two days ahead; the second
        // departed three months ago and expired 30 days ago, and is expected in the previous
        // section.
        db.dataRepository().storeGroups(
            listOf(
                group("K7PX2M-0-0", LocalDateTime.now().plusDays(1)).toDbGroup(),
                group("R4TQ8L-0-0", past, expired = OffsetDateTime.now().minusDays(30)).toDbGroup(),
            ),
            emptyList(),
        )
        storeBooking("K7PX2M")
        // The next sync fails as offline; the stored groups must stay shown while loadingStatus
        // turns into an ErrorState.Error.
        answer = Failure(CommonNetworkError.OFFLINE)
        viewModel.load()
        shadowOf(Looper.getMainLooper()).idle()

        val data = shown as BoardingPassOverviewUiState.Data
        assertEquals(listOf("K7PX2M-0-0"), data.upcomingBoardingPassGroups.map { it.header.id })
        val previous = data.previousBoardingPassGroupSections.single()
        assertEquals(past.year.toString(), previous.year)
        // The travel info is the departure date as dd.MM.yyyy, a bullet and the flight number that
        // group() sets.
        assertEquals(java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy").format(past) + " • EW 582", previous.headers.single().travelInfo)
        assertTrue(data.loadingStatus is ErrorState.Error)
    }

    private suspend fun storeBooking(code: String) {
        val booking = BookingEntity(code, "Schmidt", "Anna", BookingEntity.BookingType.DEFAULT, null, false, "", "", "", "", "", false)
        val departure = OffsetDateTime.now().plusDays(1)
        val arrival = departure.plusHours(2)
        val journey = JourneyEntity(
            code, 0, "CGN", "Cologne/Bonn", "PMI", "Palma", true, departure.toLocalDateTime(), departure,
            arrival.toLocalDateTime(), arrival, JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN, null, null,
            JourneyEntity.JourneyStatus.DEFAULT, null,
        )
        db.groupStore().saveGroup(booking, listOf(journey), listOf(SegmentEntity(code, 0, 0, "CGN", "PMI", "Cologne/Bonn", "Palma", departure.toLocalDateTime(), arrival.toLocalDateTime())))
    }

    /**
     * The booking code is the id up to its first hyphen, e.g. K7PX2M from K7PX2M-0-0; expired
     * defaults to two days from now, so only callers passing a past time get an already expired
     * group; arrival is two hours after departure, and two further times lie 20 and 35 minutes
     * before it.
     */
    private fun group(id: String, departure: LocalDateTime, expired: OffsetDateTime = OffsetDateTime.now().plusDays(2)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), expired,
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, null,
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "1", "C14",
        listOf(BoardingPass("$id-P1", "Schmidt", "Anna", AgentType.SEN, ClassType.SMART, "001", BoardingGroup.GROUP_1, "12A", "M1SCHMIDT/ANNA", emptyList())),
        false, false,
    )
}
