package app.boardingpass.dao

import app.booking.model.ImportantMessage2
import kotlinx.coroutines.flow.Flow

interface IdStore {
    fun observeAll(): Flow<List<ImportantMessage2>?>
    suspend fun updateIds(items: List<Int>)
    suspend fun loadById(id: Int): ImportantMessage2?
    suspend fun deleteIds(entity: List<ImportantMessage2>)

    /**
     * Ids are updated before the messages are deleted; an empty list still calls both.
     */
    suspend fun replaceIds(items: List<ImportantMessage2>) {
        val ids = items.map { it.messageId }
        updateIds(ids)
        deleteIds(items)
    }

}
