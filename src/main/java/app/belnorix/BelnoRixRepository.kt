/*
 * Stores a remote response as JSON in a local table and reads it back. saveBelnoRix asks the API
 * for the response, encodes a success to JSON with the shared Moshi instance and inserts it as an
 * entity. fetchBelnoRix reads the first emission of the DAO query and decodes it with the same
 * Moshi. If that fails, it deletes the stored row. A fetch for a key that was never saved returns
 * a success with no data.
 */
package app.belnorix

import app.mytrips.MyTripsApi
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.booking.BelnoRixDao
import app.booking.BelnoRixEntity
import app.core.id.LocaleHelper
import app.network.CommonNetworkError
import types.ArticleCategory2
import com.bravaren.v2.feature.mytrips.data.model.LocalDateTimeApiAdapter
import com.bravaren.v2.feature.mytrips.data.model.UtcOffsetDateTimeAdapter
import com.bravaren.v2.feature.belnorix.data.model.Article
import com.bravaren.v2.feature.belnorix.data.model.ArticleCategory
import com.bravaren.v2.feature.belnorix.data.model.BooleanArticle
import com.bravaren.v2.feature.belnorix.data.model.EmptyCategory
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixRequest
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse
import com.bravaren.v2.feature.belnorix.data.model.StringArticle
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import kotlinx.coroutines.flow.first
import logging.Logger2
import logging.LoggerFactory

class BelnoRixRepository(
    private val belnoRixApi: MyTripsApi,
    private val belnoRixDao: BelnoRixDao
) : BelnoRixStore {

    private val logger: Logger2 = LoggerFactory.getLogger()
    /**
     * Built once, on first use by either method, and shared by both so that encoding and decoding
     * agree. Each polymorphic factory picks the concrete class from the JSON "type" field. For
     * example, an Article whose type is "BOOL_VALUE" decodes as BooleanArticle. A label that is
     * not registered throws JsonDataException, which fetchBelnoRix catches.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(LocalDateTimeApiAdapter())
            .add(UtcOffsetDateTimeAdapter())
            // for Category polymorphic solution
            .add(
                PolymorphicJsonAdapterFactory.of(ArticleCategory2::class.java, "type")
                    .withSubtype(ArticleCategory::class.java, "ARTICLES")
                    .withSubtype(EmptyCategory::class.java, "EMPTY_CASE")
            )
            // for Article polymorphic solution
            .add(
                PolymorphicJsonAdapterFactory.of(Article::class.java, "type")
                    .withSubtype(BooleanArticle::class.java, "BOOL_VALUE")
                    .withSubtype(StringArticle::class.java, "STRING_VALUE")
            )
            .build()
    }

    /**
     * Outcomes: no row gives Success(null), a decoded row gives Success(response), and a stored
     * JSON null gives Failure(Unit). Any exception while reading or decoding deletes the row and
     * gives Failure(Unit).
     */
    override suspend fun fetchBelnoRix(
        bookingCode: String,
        lastName: String,
        journeyNumber: Int
    ): Result2<BelnoRixResponse?, Unit> {
        var belnoRixResponse: BelnoRixResponse?

        return try {
            // no stored entry yields a success without data
            val fetchResult = belnoRixDao.getBelnoRix(
                bookingCode,
                lastName,
                journeyNumber
            ).first() as BelnoRixEntity? ?: return Success(value = null)

            // fromJson returns null only for a literal JSON null. Malformed text or an unknown
            // type label throws instead.
            belnoRixResponse = moshi.adapter(BelnoRixResponse::class.java)
                .fromJson(fetchResult.belnoRixJson)

            return belnoRixResponse
                ?.let { Success(value = belnoRixResponse) }
                ?: Failure(Unit)
        } catch (e: Exception) {
            logger.logError("parse service overview failed", this::class.java.simpleName)
            // Nested so that a failing delete is only logged and the caller still gets
            // Failure(Unit). The delete is keyed by booking code and journey number only, without
            // the last name.
            try {
                belnoRixDao.deleteByBookingCodeAndJourney(
                    bookingCode,
                    journeyNumber
                )
            } catch (e: Throwable) {
                logger.logError("delete service overview failed", this::class.java.simpleName)
            }
            Failure(Unit)
        }
    }

    /**
     * The request carries the current locale string. An API failure is passed on with its own
     * error value, while encoding or insert errors become CommonNetworkError.GENERIC.
     */
    override suspend fun saveBelnoRix(
        bookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        journeyNumber: Int,
        bookingType: String
    ): Result2<Unit, CommonNetworkError> {
        return belnoRixApi.getBelnoRix(
            BelnoRixRequest(
                bookingType = bookingType,
                bookingCode = bookingCode,
                tourOperatorBookingCode = tourOperatorBookingCode,
                lastName = lastName,
                cultureCode = LocaleHelper.localeString,
                journeyNumber = journeyNumber
            )
        ).let { result ->
            when (result) {
                is Failure -> Failure(result.value)
                is Success -> {
                    try {
                        // The response is re-encoded with the same adapters that
                        // fetchBelnoRix decodes with.
                        val jsonStr = moshi.adapter(BelnoRixResponse::class.java)
                            .toJson(result.value)
                        val data = BelnoRixEntity(
                            bookingCode = bookingCode,
                            lastName = lastName,
                            tourOperatorBookingCode = tourOperatorBookingCode,
                            journeyNumber = journeyNumber,
                            belnoRixJson = jsonStr
                        )
                        belnoRixDao.insertBelnoRix(
                            data
                        )
                        // Reached only after the insert returns, so success means the row was
                        // written.
                        Success(Unit)
                    } catch (e: Exception) {
                        logger.logError("save service overview failed", this::class.java.simpleName)
                        Failure(CommonNetworkError.GENERIC)
                    }
                }
            }
        }
    }

}
