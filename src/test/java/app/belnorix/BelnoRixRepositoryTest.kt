/*
 * Runs BelnoRixRepository with an in-memory Dao and a one-answer Api, then maps the stored
 * response with toUiModel. saveBelnoRix sends the request through the Api and, on Success, writes
 * a row; fetchBelnoRix reads that row back through getBelnoRix and parses it. A Failure from the
 * Api comes back unchanged and stores nothing. Each test runs with the default locale set to UK
 * and restored afterwards.
 */
package app.belnorix

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.booking.BelnoRixDao
import app.booking.BelnoRixEntity
import app.booking.removal.BookingRemovalError
import app.mytrips.MyTripsApi
import app.network.CommonNetworkError
import belnorix.ui.toUiModel
import app.articles.ModuleType
import app.articles.ServiceCategory
import com.bravaren.v2.feature.belnorix.data.model.ArticleCategory
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.belnorix.data.model.BooleanArticle
import com.bravaren.v2.feature.belnorix.data.model.EmptyCategory
import com.bravaren.v2.feature.belnorix.data.model.StringArticle
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceRequest
import com.bravaren.v2.feature.flightdisruptionassistance.data.network.RenriTixAssistanceResponse
import com.bravaren.v2.feature.mytrips.data.model.BookingResponseModel
import com.bravaren.v2.feature.mytrips.data.model.BookingRetrievalKey
import com.bravaren.v2.feature.mytrips.data.model.BookingsResponseModel
import com.bravaren.v2.feature.mytrips.data.model.RequestAccountBookingsType
import com.bravaren.v2.feature.travelplan.data.model.TravelPlanResponseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import types.ArticleCategory2

/**
 * The services overview of a journey: fetched, stored as JSON, read back and turned into what the
 * screen shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BelnoRixRepositoryTest {

    /** The overview table, keyed as its queries key it. */
    private class Dao : BelnoRixDao() {
        /**
         * Rows keyed by booking code, last name and journey number, the same triple getBelnoRix
         * looks up; each write replaces the whole map in the flow.
         */
        val rows = MutableStateFlow<Map<Triple<String, String, Int>, BelnoRixEntity>>(emptyMap())
        /**
         * Records each booking code and journey pair passed to deleteByBookingCodeAndJourney, in
         * call order.
         */
        var deleted = mutableListOf<Pair<String, Int>>()

        override suspend fun deleteByBookingCode(bookingCode: String): Any? = Unit
        override suspend fun deleteByBookingCodeAndJourney(bookingCode: String, journeyNumber: Int): Any? {
            deleted.add(bookingCode to journeyNumber)
            // Drops every row for that booking code and journey whatever its last name, since the
            // key's second part is not compared.
            rows.value = rows.value.filterKeys { it.first != bookingCode || it.third != journeyNumber }
            return Unit
        }
        override suspend fun deleteByTourOperatorBookingCode(tourOperatorBookingCode: String): Any? = Unit
        /**
         * Returns a snapshot: the flow holds the row present at call time, or null, and does not
         * follow later inserts.
         */
        override fun getBelnoRix(bookingCode: String, lastName: String, journeyNumber: Int): Flow<*> =
            MutableStateFlow(rows.value[Triple(bookingCode, lastName, journeyNumber)])
        override suspend fun insertBelnoRix(belnoRixEntity: BelnoRixEntity): Any? {
            // Adding a pair to the map replaces any row with the same key, so a second insert for
            // the same trip overwrites the first.
            rows.value = rows.value + (Triple(belnoRixEntity.bookingCode, belnoRixEntity.lastName, belnoRixEntity.journeyNumber) to belnoRixEntity)
            return Unit
        }
    }

    /**
     * Answers getBelnoRix with the fixed result and keeps the last request body; every other call
     * throws through error, so a test fails if the repository reaches for one.
     */
    private class Api(private val answer: Result2<BelnoRixResponse, CommonNetworkError>) : MyTripsApi {
        var request: BelnoRixRequest? = null

        override suspend fun getBelnoRix(body: BelnoRixRequest) = answer.also { request = body }
        override suspend fun getRenriTixAssistance(body: RenriTixAssistanceRequest): Result2<RenriTixAssistanceResponse, CommonNetworkError> = error("not used")
        override suspend fun getBookingDetails(body: BookingDetailsRequestBody): Result2<BookingDetailsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBookings(passengers: List<Any>, bookingType: RequestAccountBookingsType): Result2<BookingsResponseModel, CommonNetworkError> = error("not used")
        override suspend fun getBooking(key: BookingRetrievalKey): Result2<BookingResponseModel, BookingRemovalError> = error("not used")
        override suspend fun getTravelPlan(bookingNumber: String, lastName: String, bookingStatus: String, organizerBookingNumber: String): Result2<TravelPlanResponseModel, CommonNetworkError> = error("not used")
    }

    /**
     * Holds the JVM default locale so tearDown can restore it for tests that run later in the same
     * JVM.
     */
    private lateinit var defaultLocale: Locale

    @Before
    fun setUp() {
        defaultLocale = Locale.getDefault()
        Locale.setDefault(Locale.UK)
    }

    @After
    fun tearDown() = Locale.setDefault(defaultLocale)

    /** The answer of the services overview for a two-passenger booking, read as the network reads it. */
    private val response: BelnoRixResponse = Moshi.Builder()
        .add(
            PolymorphicJsonAdapterFactory.of(ArticleCategory2::class.java, "type")
                .withSubtype(ArticleCategory::class.java, "ARTICLES")
                .withSubtype(EmptyCategory::class.java, "EMPTY_CASE")
        )
        .add(
            PolymorphicJsonAdapterFactory.of(com.bravaren.v2.feature.belnorix.data.model.Article::class.java, "type")
                .withSubtype(BooleanArticle::class.java, "BOOL_VALUE")
                .withSubtype(StringArticle::class.java, "STRING_VALUE")
        )
        .build()
        .adapter(BelnoRixResponse::class.java)
        .fromJson(
            """
            {"bookingType": "DEFAULT", "bookingCode": "H3ZN9Q", "tourOperatorBookingCode": null, "lastName": "Mueller",
             "cultureCode": "en-GB",
             "journeyInfo": {"journeyNumber": 0, "departureStation": {"code": "HAM", "name": "Hamburg"},
                             "arrivalStation": {"code": "PMI", "name": "Palma de Mallorca"}},
             "quickActions": ["CHECK_IN_FLIGHT", "REBOOK_FLIGHT", "CANCEL_FLIGHT", "UPGRADE"],
             "notifications": ["ANCILLARIES_UPSELL_NOT_AVAILABLE", "SOMETHING_ELSE"],
             "articleCategories": [
               {"type": "ARTICLES", "data": {"categoryName": "Baggage", "displayExpanded": true, "displayPassengerInfos": true,
                 "upsell": {"ctaTitle": "Add baggage"},
                 "passengerArticles": [
                   {"passengerInfo": {"passengerType": "ADULT", "passengerName": "Jan Mueller"},
                    "articles": [{"type": "BOOL_VALUE", "data": {"included": true, "articleName": "Hand baggage", "shortDescription": null,
                                  "imageUrl": "http://localhost:8089/content/dam/services/baggage.png", "moreInfoLinkoutUrl": null}},
                                 {"type": "STRING_VALUE", "data": {"value": "1 × 23 kg", "articleName": "Checked baggage", "shortDescription": null,
                                  "imageUrl": "http://localhost:8089/content/dam/services/baggage.png", "moreInfoLinkoutUrl": "http://localhost:8089/bags"}}]},
                   {"passengerInfo": {"passengerType": "CHILD", "passengerName": "Lia Mueller"}, "articles": []}]}},
               {"type": "EMPTY_CASE", "data": {"emptyCase": {"text": "No meals booked", "imageUrl": "http://localhost:8089/content/dam/services/meal.png"},
                 "categoryName": "Meals", "displayExpanded": false, "upsell": null}}]}
            """
        )!!

    @Test
    fun `a fetched overview is stored and shown from the store`() = runBlocking {
        val dao = Dao()
        val api = Api(Success(response))
        val repository = BelnoRixRepository(api, dao)

        // No culture code is among the arguments; the test expects en-GB in the request while
        // setUp holds the default locale at UK.
        assertEquals(Success(Unit), repository.saveBelnoRix("H3ZN9Q", null, "Mueller", 0, "DEFAULT"))
        val request = api.request!!
        assertEquals("H3ZN9Q", request.bookingCode)
        assertEquals("DEFAULT", request.bookingType)
        assertEquals("en-GB", request.cultureCode)
        assertEquals(0, request.journeyNumber)

        // The stored JSON parses back into a response equal to the one the Api returned, so
        // nothing is lost in the round trip through the row.
        val stored = (repository.fetchBelnoRix("H3ZN9Q", "Mueller", 0) as Success).value!!
        assertEquals(response, stored)

        val screen = toUiModel(stored)
        // The title joins the departure and arrival station names from journeyInfo with an arrow:
        // Hamburg and Palma de Mallorca give "Hamburg → Palma de Mallorca".
        assertEquals("Hamburg → Palma de Mallorca", screen.title)
        // Unknown quick actions and notifications are left out.
        assertEquals(listOf(ServiceCategory.CheckIn, ServiceCategory.Rebook, ServiceCategory.Cancel), screen.quickActions)
        assertEquals(listOf(ModuleType.AncillariesUpsellNotAvailable), screen.notifications)

        // Destructuring expects Baggage first and Meals second, the order of articleCategories in
        // the JSON.
        val (baggage, meals) = screen.articleCategories
        assertEquals("Add baggage", baggage.ctaTitle)
        val (jan, lia) = baggage.passengerArticles!!
        assertEquals("Jan Mueller", jan.passengerInfo!!.description)
        assertEquals(true, jan.articles[0].included)
        // A BOOL_VALUE article carries only whether it is included and no value; a STRING_VALUE
        // article carries its text as value and its moreInfoLinkoutUrl as infoIconLink.
        assertNull(jan.articles[0].value)
        assertEquals("1 × 23 kg", jan.articles[1].value)
        assertEquals("http://localhost:8089/bags", jan.articles[1].infoIconLink)
        assertTrue(lia.articles.isEmpty())
        // The EMPTY_CASE category has no passenger articles, only its empty case, and its null
        // upsell leaves no call-to-action title.
        assertNull(meals.passengerArticles)
        assertEquals("No meals booked", meals.emptyCase!!.text)
        assertNull(meals.ctaTitle)
    }

    @Test
    fun `passenger names are shown only when the category asks for them`() {
        // Copies the Baggage category's data with displayPassengerInfos turned off and maps only
        // that category.
        val category = (response.articleCategories[0] as ArticleCategory).data.copy(displayPassengerInfos = false)
        assertTrue(toUiModel(category).passengerArticles!!.all { it.passengerInfo == null })
    }

    @Test
    fun `nothing stored, unreadable rows and network failures`() = runBlocking {
        val dao = Dao()
        val repository = BelnoRixRepository(Api(Failure(CommonNetworkError.OFFLINE)), dao)

        // An empty store is a Success holding null, not a failure.
        assertEquals(Success(null), repository.fetchBelnoRix("H3ZN9Q", "Mueller", 0))
        // A failed fetch stores nothing.
        assertEquals(Failure(CommonNetworkError.OFFLINE), repository.saveBelnoRix("H3ZN9Q", null, "Mueller", 0, "DEFAULT"))
        assertTrue(dao.rows.value.isEmpty())

        // A row that no longer parses is reported as a failure and removed, so it is not read again.
        dao.insertBelnoRix(BelnoRixEntity("H3ZN9Q", "Mueller", null, 0, "{\"bookingType\": 1}"))
        // The row's JSON gives bookingType as a number and lacks every other field, so parsing
        // fails; the repository then deletes by booking code and journey.
        assertEquals(Failure(Unit), repository.fetchBelnoRix("H3ZN9Q", "Mueller", 0))
        assertEquals(listOf("H3ZN9Q" to 0), dao.deleted)
        // After that deletion the same lookup finds nothing again.
        assertEquals(Success(null), repository.fetchBelnoRix("H3ZN9Q", "Mueller", 0))
    }
}
