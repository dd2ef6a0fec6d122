package app.belnorix

import app.account.model.Result2
import app.network.CommonNetworkError
import com.bravaren.v2.feature.belnorix.data.model.BelnoRixResponse

/**
 * The services overview of one journey of a booking: the copy stored on the device, and the
 * network call that fetches it again and stores it.
 */
interface BelnoRixStore {
    /**
     * The stored overview, Success(null) when none is stored, Failure(Unit) when it can't be read.
     */
    suspend fun fetchBelnoRix(
        bookingCode: String,
        lastName: String,
        journeyNumber: Int
    ): Result2<BelnoRixResponse?, Unit>

    /**
     * Fetches the overview from the network and stores it; the network failure otherwise.
     */
    suspend fun saveBelnoRix(
        bookingCode: String,
        tourOperatorBookingCode: String?,
        lastName: String,
        journeyNumber: Int,
        bookingType: String
    ): Result2<Unit, CommonNetworkError>
}
