package app.boardingpass.dao

import app.booking.model.ImportantMessage2
import kotlinx.coroutines.flow.Flow

interface IdStore {
    fun observeAll(): Flow<List<ImportantMessage2>>

    /**
     * Deletes every message whose id is not in items.
     */
    suspend fun updateIds(items: List<Int>)

    /**
     * Marks the message with this id as read.
     */
    suspend fun loadById(id: Int)

    /**
     * Inserts the messages; one whose id is already stored keeps its stored row, read flag included.
     */
    suspend fun deleteIds(entity: List<ImportantMessage2>)

    /**
     * Stored messages missing from items are deleted before items are inserted; an empty list
     * still calls both and leaves no message.
     */
    suspend fun insertIds(items: List<ImportantMessage2>) {
        val ids = items.map { it.messageId }
        updateIds(ids)
        deleteIds(items)
    }

}
