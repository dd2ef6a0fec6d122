/*
 * Declares the storage operations for boarding pass groups, their passes and bag tags, and leaves
 * the storage itself to subclasses. Groups are looked up by booking code or group id. The observe
 * methods return Flows, and all other methods are suspend calls. getExpiredGroupIds and
 * getGroupIdsDepartingBefore return group id lists of the type that markAsExpired, markAsCancelled
 * and deleteGroups accept. storeGroups is the only implemented method, and it is open.
 */
package app.boardingpass.dao

import app.booking.model.BagTagEntity
import app.booking.model.BoardingPass
import app.booking.model.BoardingPassGroup
import app.booking.model.BoardingPassGroupWithLanleLor
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

abstract class DataRepository {
    abstract suspend fun deleteByBookingCode(bookingCode: String)
    abstract suspend fun markAsCancelled(cancelledGroupIds: List<String>)
    abstract suspend fun markAsExpired(expiredGroupIds: List<String>)
    abstract suspend fun deleteGroups(groupIds: List<String>)
    /**
     * Unlike observeGroups, which yields bare groups for one booking code, this emits every group
     * together with its passes.
     */
    abstract fun observeAll(): Flow<List<BoardingPassGroupWithLanleLor>>
    abstract fun observeBagTags(groupId: String): Flow<List<BagTagEntity>>
    abstract fun observeGroups(bookingCode: String): Flow<List<BoardingPassGroup>>
    abstract suspend fun saveGroup(group: BoardingPassGroup, lanleLor: List<BoardingPass>)
    abstract suspend fun insertBagTags(bagTagEntities: List<BagTagEntity>)
    abstract fun observeGroupById(groupId: String): Flow<BoardingPassGroupWithLanleLor?>
    abstract suspend fun getExpiredGroupIds(): List<String>
    abstract suspend fun getGroupIdsDepartingBefore(dateTime: LocalDateTime): List<String>

    /**
     * Each snapshot's group and passes are saved first, then insertBagTags runs with the bag tags.
     * Calls run in order, so a failing saveGroup stops before insertBagTags.
     */
    open suspend fun storeGroups(
        snapshots: List<BoardingPassGroupWithLanleLor>,
        bagTags: List<BagTagEntity>
    ) {
        // An empty snapshots list saves no group, but insertBagTags still runs with the given
        // tags.
        snapshots.forEach { snapshot ->
            saveGroup(snapshot.group, snapshot.lanleLor)
        }
        insertBagTags(bagTags)
    }

}
