package app.boardingpass.dao

import app.booking.model.ImportantMessage2
import kotlinx.coroutines.flow.Flow

interface IdStore {
    fun observeAll(): Flow<List<ImportantMessage2>>

    /**
     * Deletes every message whose id is not in ids.
     */
    suspend fun deleteAllExcept(ids: List<Int>)

    /**
     * Marks the message with this id as read.
     */
    suspend fun markAsRead(id: Int)

    /**
     * Inserts the messages; one whose id is already stored keeps its stored row, read flag included.
     */
    suspend fun insertMessages(messages: List<ImportantMessage2>)

    /**
     * Stored messages missing from the list are deleted before the list is inserted; an empty list
     * still calls both and leaves no message.
     */
    suspend fun replaceMessages(messages: List<ImportantMessage2>) {
        val ids = messages.map { it.messageId }
        deleteAllExcept(ids)
        insertMessages(messages)
    }

}
