package app.importantmessage

import importantmessage.ImportantMessage
import kotlinx.coroutines.flow.Flow

/**
 * The important messages from the AEM content, kept in the bookings database with their read flag.
 */
interface ImportantMessageRepository {
    /**
     * Fetches the messages and stores them; a failed fetch keeps the stored ones.
     */
    suspend fun refresh()

    suspend fun markAsRead(id: Int)

    /**
     * Messages with station filters, matched to the trips on their cards.
     */
    fun messages(): Flow<List<ImportantMessage>>

    /**
     * The newest unread high-priority message without station filters, or null.
     */
    fun observeImportantMessage(): Flow<ImportantMessage?>

    /**
     * The unread high-priority message for the earliest recent booking it matches, or null.
     */
    fun observeMyTripsMessage(): Flow<ImportantMessage?>

    /**
     * The newest unread high-priority message whose stations match a stored boarding pass, or
     * null.
     */
    fun observeBoardingMessage(): Flow<ImportantMessage?>
}
