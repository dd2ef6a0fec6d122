package app.boardingpass.dao

import app.booking.model.BagTagEntity
import app.booking.model.BoardingPass
import app.booking.model.BoardingPassGroup
import app.booking.model.BoardingPassGroupWithLanleLor
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Subclasses supply the storage; storeGroups is the only shared logic and may be overridden.
 */
abstract class DataRepository {
    abstract suspend fun findByKey(bookingCode: String)
    abstract suspend fun deleteAll(cancelledGroupIds: List<String>)
    abstract suspend fun updateAll(expiredGroupIds: List<String>)
    abstract suspend fun insertAll(expiredGroupIds: List<String>)
    abstract fun observeAll(): Flow<List<BoardingPassGroupWithLanleLor>>
    abstract fun observeByKey(groupId: String): Flow<List<BagTagEntity>>
    abstract fun observeGroups(bookingCode: String): Flow<List<BoardingPassGroup>>
    abstract suspend fun saveGroup(group: BoardingPassGroup, lanleLor: List<BoardingPass>)
    abstract suspend fun replaceAll(bagTagEntities: List<BagTagEntity>)
    abstract fun observeCategory(groupId: String): Flow<BoardingPassGroupWithLanleLor?>
    abstract suspend fun clearAll(): List<String>
    abstract suspend fun purgeBefore(dateTime: LocalDateTime): List<String>

    /**
     * Each snapshot's group and passes are saved first, then replaceAll runs with the bag tags.
     * Calls run in order, so a failing saveGroup stops before replaceAll.
     */
    open suspend fun storeGroups(
        snapshots: List<BoardingPassGroupWithLanleLor>,
        bagTags: List<BagTagEntity>
    ) {
        snapshots.forEach { snapshot ->
            saveGroup(snapshot.group, snapshot.lanleLor)
        }
        replaceAll(bagTags)
    }

}
