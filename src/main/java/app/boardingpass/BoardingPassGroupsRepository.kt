package app.boardingpass

import app.account.model.Result2
import app.boarding.BoardingPassGroup
import app.network.CommonNetworkError
import kotlinx.coroutines.flow.Flow

/**
 * The boarding pass groups kept on the device: synced from the backend, observed from the store.
 */
interface BoardingPassGroupsRepository {
    /**
     * Syncs the groups of the recent bookings, and of the account too when [refresh] is set.
     */
    suspend fun syncGroups(refresh: Boolean): Result2<Unit, CommonNetworkError>

    suspend fun fetchGroup(id: String): Result2<Unit, CommonNetworkError>

    /**
     * The Google Wallet link of one boarding pass.
     */
    suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError>

    fun observeGroups(id: String): Flow<BoardingPassGroup>

    fun observeAll(): Flow<List<BoardingPassGroup>>
}
