package app.boardingpass.dao

import app.booking.model.BoardingPassGroup
import app.booking.model.BoardingPassGroupWithLanleLor
import boardingpass.BoardingPass
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Subclasses supply the storage; storeGroups is the only shared logic and may be overridden.
 */
abstract class DataRepository {
    abstract suspend fun findByKey(key: String): BoardingPassGroupWithLanleLor?
    abstract suspend fun deleteAll(entity: List<BoardingPassGroupWithLanleLor>)
    abstract suspend fun updateAll(entity: List<BoardingPassGroup>)
    abstract suspend fun insertAll(entity: List<BoardingPassGroup>)
    abstract fun observeAll(): Flow<List<BoardingPassGroupWithLanleLor>?>
    abstract fun observeByKey(key: String): Flow<BoardingPassGroupWithLanleLor>
    abstract fun observeGroups(key: String): Flow<List<BoardingPassGroupWithLanleLor>?>
    abstract suspend fun saveGroup(boardingPassGroup: BoardingPassGroup, lanleLor: List<BoardingPass>)
    abstract suspend fun replaceAll(groups: List<BoardingPassGroup>)
    abstract fun observeCategory(categoryKey: String): Flow<List<BoardingPassGroupWithLanleLor>>
    abstract suspend fun clearAll()
    abstract suspend fun purgeBefore(cutoffDate: LocalDateTime)

    /**
     * Each snapshot's group and passes are saved first, then replaceAll runs with the flattened
     * list. Calls run in order, so a failing saveGroup stops before replaceAll.
     */
    open suspend fun storeGroups(
        snapshots: List<BoardingPassGroupWithLanleLor>,
        flattenedGroups: List<BoardingPassGroup>
    ) {
        snapshots.forEach { snapshot ->
            saveGroup(snapshot.group, snapshot.lanleLor)
        }
        replaceAll(flattenedGroups)
    }

}
