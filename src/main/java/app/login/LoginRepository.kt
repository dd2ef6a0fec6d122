package app.login

import app.account.model.Result2
import com.bravaren.v2.app.core.domain.model.AemLoginResult
import com.bravaren.v2.app.core.domain.model.LoginResult
import login3.AemRepository

/**
 * Logs the account in, with given or with stored credentials, and opens sessions on the content
 * server (AEM) for the logged-in account or for a booking.
 */
interface LoginRepository {
    suspend fun loginWithStoredCredentials(): LoginResult

    suspend fun login(email: String, password: String): LoginResult

    suspend fun loginToAem(): Result2<AemLoginResult, AemRepository.AemErrorType>

    suspend fun updateContactDetails(
        bookingCode: String,
        lastName: String,
        tourOperatorBookingReference: String?
    ): Result2<AemLoginResult, AemRepository.AemErrorType>
}
