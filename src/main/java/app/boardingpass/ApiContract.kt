package app.boardingpass

import app.account.model.Result2
import app.boarding.BoardingPassGroupsResult
import app.boarding.Booking
import app.network.CommonNetworkError

/**
 * The boarding pass backend as the sync sees it: the groups of some bookings (and of the account),
 * one group by id, and the Google Wallet link of one boarding pass.
 */
interface ApiContract {
    suspend fun fetchBoardingPassGroups(
        bookings: List<Booking>,
        considerAccountBookings: Boolean,
        syncedBoardingPassGroupIds: List<String>,
    ): Result2<BoardingPassGroupsResult, CommonNetworkError>

    suspend fun fetchBoardingPassGroup(boardingPassGroupId: String): Result2<BoardingPassGroupsResult, CommonNetworkError>

    suspend fun fetchGoogleWallet(boardingPassId: String): Result2<String, CommonNetworkError>
}
