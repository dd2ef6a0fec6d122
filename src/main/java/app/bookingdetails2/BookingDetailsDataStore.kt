/*
 * Stores booking details as JSON strings in one preferences namespace, one entry per booking code
 * and lastname pair. save serializes with a lazily built Moshi that has the date-time adapters and
 * a polymorphic adapter for booking cards chosen by their "type" field; unknown types fall back to
 * CardType. load reads the string back and parses it. A missing entry loads as Success(null),
 * while parse and write errors are logged and returned as Failure(Unit). clearBooking drops every
 * entry for a booking code, whatever the lastname.
 */
package app.bookingdetails2

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.id.PreferencesStore
import cards.BookingItem
import cards.CardType
import com.bravaren.v2.feature.bookingdetails.data.model.BookingDetailsResponseModel
import com.bravaren.v2.feature.bookingdetails.data.model.FlightInfoCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarDropOffCardJson
import com.bravaren.v2.feature.bookingdetails.data.model.RentalCarPickUpCardJson
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import logging.LoggerFactory

class BookingDetailsDataStore {
    private val logger = LoggerFactory.getLogger()

    /**
     * The initializer is the shared lambda, so each store instance builds its own Moshi once, on
     * first load or save.
     */
    private val moshi by lazy(MoshiFactory.instance)

    private object MoshiFactory {
        val instance = {
            Moshi.Builder()
                .add(LocalDateTimeApiAdapter())
                .add(UtcOffsetDateTimeAdapter())
                .add(
                    PolymorphicJsonAdapterFactory.of(BookingItem::class.java, "type")
                        .withSubtype(FlightInfoCardJson::class.java, "FLIGHT_JOURNEY")
                        .withSubtype(RentalCarPickUpCardJson::class.java, "RENTAL_CAR_PICK_UP")
                        .withSubtype(RentalCarDropOffCardJson::class.java, "RENTAL_CAR_DROP_OFF")
                        .withDefaultValue(CardType)
                ).build()
        }
    }

    /**
     * Matches by prefix plus underscore: "ABC123" removes "ABC123_Smith" and "ABC123_Jones" but
     * not "ABC1234_Smith".
     */
    fun clearBooking(derivedBookingCode: String) {
        val prefs = PreferencesStore.getPreferences(NAMESPACE)
        val editor = prefs.edit()
        // Keys are gathered from the current contents and staged on one editor, so nothing is
        // removed until apply runs.
        prefs.all.keys
            .filter { it.startsWith("${derivedBookingCode}_") }
            .forEach { key ->
                editor.remove(key)
            }
        editor.apply()

    }

    fun load(compositeKey: BookingDetailsStoreKey): Result2<BookingDetailsResponseModel?, Unit> {
        // A missing entry is reported as success with null, so callers can tell "nothing stored"
        // apart from a parse failure.
        val bookingJson = readStoredJson(compositeKey.compositeKey)
            ?: return Success(null)

        return try {
            // fromJson can itself yield null, for example for a stored JSON null, which also comes
            // back as Success(null).
            Success(
                moshi.adapter(BookingDetailsResponseModel::class.java)
                    .fromJson(bookingJson)
            )
        } catch (e: Exception) {
            logger.warning(
                exception = e,
                message = "parse booking details failed: ${e.message}",
                tag = "BookingDetailsDataStore"
            )
            Failure(Unit)
        }
    }

    fun save(
        compositeKey: BookingDetailsStoreKey,
        bookingDetails: BookingDetailsResponseModel
    ): Result2<Unit, Unit> {
        // Serialization sits outside the runCatching, so only errors from the preferences write
        // are turned into Failure.
        val bookingJson = moshi.adapter(BookingDetailsResponseModel::class.java)
            .toJson(bookingDetails)
        return writeStoredJson(compositeKey.compositeKey, bookingJson)
            .fold(
                onSuccess = { Success(Unit) },
                onFailure = { e ->
                    logger.error(
                        exception = e,
                        message = "store booking details to the shared prefs failed: ${e.message}",
                        tag = "BookingDetailsDataStore"
                    )
                    Failure(Unit)
                }
            )
    }

    /**
     * runCatching turns any exception from putString into a failed kotlin.Result, which save logs
     * and maps to Failure(Unit).
     */
    private fun writeStoredJson(key: String, value: String): kotlin.Result<Unit> = runCatching {
        PreferencesStore.putString(
            fileName = NAMESPACE,
            prefName = key,
            content = value
        )
    }

    private fun readStoredJson(key: String): String? = PreferencesStore.getString(
        NAMESPACE,
        key,
        null
    )

    companion object {
        // Used as the preferences file name by reads, writes and clearBooking alike.
        private const val NAMESPACE = "BOOKING_DETAILS"
    }
}
