package app.importantmessage

import android.content.Context
import androidx.room.Room
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.boarding.BoardingPassGroup
import app.boarding.BookingType2
import app.boarding.Station2
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.booking.model.BookingEntity
import app.booking.model.JourneyEntity
import app.booking.model.SegmentEntity
import com.bravaren.v2.app.core.data.storage.BookingsDatabase
import com.bravaren.v2.app.core.domain.model.FlightDirection
import importantmessage.ImportantMessage
import importantmessage.ImportantMessage.Importance
import java.time.LocalDateTime
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.Logger2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The important messages as the tabs and the trip cards see them: synced from AEM into the bookings
 * database, matched to the stored trips and boarding passes, and gone once read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImportantMessageFacadeTest {

    private lateinit var db: BookingsDatabase
    private var aem: Result2<List<ImportantMessage>, Unit> = Success(emptyList())
    private val facade by lazy {
        ImportantMessageFacadeImpl(db.idStore(), object : AemDataSource {
            override suspend fun getImportantMessages() = aem
        }, db.groupStore(), db.dataRepository(), Logger2())
    }

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication() as Context, BookingsDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun closeDatabase() = db.close()

    @Test
    fun syncedMessagesBadgeTheTabsUntilRead() = runBlocking {
        storeBooking("K7PX2M", from = "CGN", to = "PMI")
        aem = Success(listOf(message(1, "CGN"), message(2)))

        facade.refresh()

        assertEquals(1, facade.observeMyTripsMessage().first()?.messageId)
        assertEquals(2, facade.observeImportantMessage().first()?.messageId)
        assertEquals(listOf(1), facade.messages().first().map { it.messageId })

        facade.markAsRead(1)
        assertNull(facade.observeMyTripsMessage().first())
    }

    @Test
    fun aFailedSyncKeepsTheStoredMessagesAndANewSyncDropsTheWithdrawnOnes() = runBlocking {
        aem = Success(listOf(message(1), message(2)))
        facade.refresh()
        facade.markAsRead(2)

        aem = Failure(Unit)
        facade.refresh()
        assertEquals(setOf(1, 2), db.idStore().observeAll().first().map { it.messageId }.toSet())

        // A message already stored keeps its read flag when synced again.
        aem = Success(listOf(message(2)))
        facade.refresh()
        assertEquals(listOf(2 to true), db.idStore().observeAll().first().map { it.messageId to it.isRead })
    }

    @Test
    fun directionImportanceAndTripOrderDecideTheMyTripsMessage() = runBlocking {
        storeBooking("FIRST1", from = "CGN", to = "PMI", departure = OffsetDateTime.now().plusDays(2))
        storeBooking("LATER1", from = "HAM", to = "LIS", departure = OffsetDateTime.now().plusDays(9))
        aem = Success(listOf(
            message(1, "PMI", FlightDirection.OUTBOUND),
            message(2, "CGN", importance = Importance.LOW),
            message(3, "LIS", date = LocalDateTime.now()),
            message(4, "PMI", FlightDirection.INBOUND, date = LocalDateTime.now().minusDays(5)),
        ))
        facade.refresh()

        // PMI is no departure, the LOW one never badges, and the earlier trip wins over the newer message.
        assertEquals(4, facade.observeMyTripsMessage().first()?.messageId)
    }

    @Test
    fun theBoardingPassTabShowsTheMessageForAStoredBoardingPass() = runBlocking {
        aem = Success(listOf(message(1, "HAM"), message(2, "PMI", FlightDirection.INBOUND), message(3, "CGN", FlightDirection.INBOUND)))
        facade.refresh()
        assertNull(facade.observeBoardingMessage().first())

        db.dataRepository().storeGroups(listOf(group("K7PX2M-0-0").toDbGroup()), emptyList())

        assertEquals(2, facade.observeBoardingMessage().first()?.messageId)
    }

    private fun message(
        id: Int,
        station: String? = null,
        direction: FlightDirection? = null,
        importance: Importance = Importance.HIGH,
        date: LocalDateTime = LocalDateTime.now().minusDays(1),
    ) = ImportantMessage(id, id, date, importance, "Headline $id", "Text $id", listOfNotNull(station), direction, false)

    private suspend fun storeBooking(code: String, from: String, to: String, departure: OffsetDateTime = OffsetDateTime.now().plusDays(1)) {
        val booking = BookingEntity(code, "Schmidt", "Anna", BookingEntity.BookingType.DEFAULT, null, false, "", "", "", "", "", false)
        val arrival = departure.plusHours(2)
        val journey = JourneyEntity(
            code, 0, from, from, to, to, true, departure.toLocalDateTime(), departure,
            arrival.toLocalDateTime(), arrival, JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN, null, null,
            JourneyEntity.JourneyStatus.DEFAULT, null,
        )
        val segment = SegmentEntity(code, 0, 0, from, to, from, to, departure.toLocalDateTime(), arrival.toLocalDateTime())
        db.groupStore().saveGroup(booking, listOf(journey), listOf(segment))
    }

    private fun group(id: String, departure: LocalDateTime = LocalDateTime.now().plusDays(1)) = BoardingPassGroup(
        id, id.substringBefore('-'), "Schmidt", BookingType2.DEFAULT, OffsetDateTime.now(), OffsetDateTime.now().plusDays(2),
        Station2("CGN", "Cologne/Bonn"), Station2("PMI", "Palma de Mallorca"), departure, OffsetDateTime.now().plusDays(1),
        departure.plusHours(2), departure.minusMinutes(20), departure.minusMinutes(35), "EW 582", "Bravaren", "1", "C14",
        emptyList(), false, false,
    )
}
