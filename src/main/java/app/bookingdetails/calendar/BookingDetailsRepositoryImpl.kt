/*
 * Fetches booking details from MyTripsApi, keeps a filtered copy in BookingDetailsDataStore, and
 * serves reads from that store and from the boarding pass DataRepository. loadBookingDetails reads
 * back what fetchBookingDetails saved under the same key and makes no network call.
 */
package app.bookingdetails.calendar

import app.mytrips.MyTripsApi
import app.booking.model.BoardingPassGroup
import app.network.CommonNetworkError
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsRequestBody
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import app.boardingpass.dao.DataRepository
import app.bookingdetails2.BookingDetailsDataStore
import app.bookingdetails2.BookingDetailsStoreKey
import kotlinx.coroutines.flow.firstOrNull
import app.core.id.LocaleHelper
import cards.BookingItemType
import app.account.model.Result2

class BookingDetailsRepositoryImpl(
    private val bookingDetailsApi: MyTripsApi,
    private val bookingDetailsDataStore: BookingDetailsDataStore,
    private val boardingPassGroupDao: DataRepository
) : BookingDetailsRepository {
    override suspend fun fetchBookingDetails(
        bookingCode: String,
        tourOperatorCode: String?,
        lastname: String
    ): Result2<Unit, CommonNetworkError> {
        // With a tour operator code, the request is sent as TOUR_OPERATOR using that code in place
        // of bookingCode. The same code also forms the store key, so loadBookingDetails must be
        // given it to find the entry.
        val type = if (tourOperatorCode != null) "TOUR_OPERATOR" else "DEFAULT"
        val code = tourOperatorCode ?: bookingCode

        return bookingDetailsApi.getBookingDetails(
            body = BookingDetailsRequestBody(
                bookingType = type,
                bookingCode = code,
                lastName = lastname,
                cultureCode = LocaleHelper.localeString
            )
        ).map { bookingDetailsResponse ->
            val key = BookingDetailsStoreKey(code, lastname)
            // Cards of UNKNOWN type are dropped before saving, so the stored details hold only
            // known card types.
            val cards = bookingDetailsResponse.cards.filter { it.type != BookingItemType.UNKNOWN }
            val detail = bookingDetailsResponse.copy(cards = cards)
            // The map block stores the filtered response and replaces it with Unit, so callers get
            // only a success or the network error.
            bookingDetailsDataStore.save(key, detail)
            Unit
        }
    }

    override suspend fun getBoardingPassGroups(
        bookingCode: String,
        lastName: String
    ): List<BoardingPassGroup> {
        // Takes the first emission of the flow, and a flow that completes without emitting yields
        // an empty list.
        return boardingPassGroupDao.observeGroups(bookingCode).firstOrNull() ?: emptyList()
    }

    override suspend fun loadBookingDetails(
        bookingCode: String,
        lastName: String
    ): Result2<BookingDetailsResponseModel?, Unit> {
        // The key must match the code and last name used when the details were saved.
        val key = BookingDetailsStoreKey(bookingCode, lastName)
        return bookingDetailsDataStore.load(key)
    }
}
