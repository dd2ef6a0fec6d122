/*
 * Fetches the important messages for the current locale from AemApi and maps each raw entry into
 * an ImportantMessage. Mapping strips HTML from the title and short content through the injected
 * decoder, parses the station filter and flight direction, and marks every message unread. A
 * successful response with no body yields an empty list, while a non-success status or any thrown
 * exception, including one from mapping, is logged and becomes Failure.
 */
package app.importantmessage

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.core.id.LocaleHelper
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.renrilor.android.network.AemApi
import importantmessage.ImportantMessage
import logging.Logger
import logging.LoggerFactory
import java.util.Locale

class ImportantMessageApiImpl(
    private val aemApi: AemApi,
    private val htmlDecoder: ChangeUsernameMessageProvider,
    private val logger: Logger = LoggerFactory.getLogger()
) : AemDataSource {
    
    companion object {
        /**
         * Maps the identifier field: "departure" gives OUTBOUND and "arrival" gives INBOUND;
         * anything else, null included, gives null.
         */
        fun toFlightDirection(flightDirection: String?): FlightDirection? = when (flightDirection) {
            "departure" -> FlightDirection.OUTBOUND
            "arrival" -> FlightDirection.INBOUND
            else -> null
        }
        
        /**
         * Throws on any level other than "1" or "2"; inside getImportantMessages that throw fails
         * the whole list, not just the one message.
         */
        fun String.toImportanceLevel(): ImportantMessage.Importance = when (this) {
            "1" -> ImportantMessage.Importance.LOW
            "2" -> ImportantMessage.Importance.HIGH
            else -> throw IllegalArgumentException("unexpected importance level: $this")
        }
    }
    
    /**
     * Builds one message; messageId comes from the ImportantMessageId hash, while index is the
     * server-given id.
     */
    private fun toImportantMessage(individualImportantMessageResponse: AemApi.IndividualImportantMessageResponse): ImportantMessage {
        // Derived from the raw date, title and content so the same message keeps its id
        val id = ImportantMessageId(
            date = individualImportantMessageResponse.date,
            headline = individualImportantMessageResponse.title,
            description = individualImportantMessageResponse.shortContent
        ).hashCode()
        
        // toInt throws NumberFormatException for a non-numeric id, which likewise fails the whole
        // fetch.
        val index = individualImportantMessageResponse.id.toInt()
        val date = individualImportantMessageResponse.date
        val importance = individualImportantMessageResponse.importance.toImportanceLevel()
        val headline = htmlDecoder.stripHtml(individualImportantMessageResponse.title)
        val description = htmlDecoder.stripHtml(individualImportantMessageResponse.shortContent)
        // A null filter becomes empty, and blank pieces are dropped after trimming, so "A, ,B"
        // yields [A, B].
        val filterStations = (individualImportantMessageResponse.filter ?: "")
            .split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val filterFlightDirection = toFlightDirection(individualImportantMessageResponse.identifier)
        
        return ImportantMessage(
            messageId = id,
            index = index,
            date = date,
            importance = importance,
            headline = headline,
            description = description,
            filterStations = filterStations,
            filterFlightDirection = filterFlightDirection,
            read = false
        )
    }
    
    override suspend fun getImportantMessages(): Result2<List<ImportantMessage>, Unit> {
        return try {
            // Only the German locale gets the German messages
            val response = when (LocaleHelper.locale) {
                Locale.GERMANY -> aemApi.getImportantMessagesDe()
                else -> aemApi.getImportantMessagesEn()
            }
            
            when {
                // A 2xx response with no body counts as success with no messages rather than as a
                // failure.
                response.isSuccessful -> {
                    response.body()?.let { body ->
                        Success(body.map { individualImportantMessageResponse ->
                            toImportantMessage(individualImportantMessageResponse)
                        })
                    } ?: run {
                        logger.logWarning("body is null", "ImportantMessageApiImpl.getImportantMessages")
                        Success(emptyList())
                    }
                }
                else -> {
                    logger.logWarning(
                        "unexpected response status code: ${response.code()}",
                        "ImportantMessageApiImpl.getImportantMessages"
                    )
                    Failure(Unit)
                }
            }
        } catch (exception: Exception) {
            logger.logError(
                exception,
                "request failed: ${exception.message}",
                "ImportantMessageApiImpl.getImportantMessages"
            )
            Failure(Unit)
        }
    }
}
