/*
 * Converts between the account API's details models and ContactData, and stores name and email in
 * the user session after calls that succeed. Both public calls run through
 * networkCallHandler.executeSafely, which gives two layers of result: an outer one for transport
 * errors, mapped by ErrorKind, and an inner one from the API, mapped by a separate helper for
 * reads and for updates. saveContactData runs only when the inner result maps to Success, so a
 * failed call leaves the session values unchanged.
 */
package app.account2

import app.account.api.AccountApi
import app.account.AccountContactDataRepository
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.response.ApiResult
import app.account.response.isServiceUnavailable
import app.auth.UserSession
import app.contact.AccountErrorType
import app.contact.ContactData
import app.core.id.LocaleHelper
import app.core.network.ErrorKind
import app.webutil.LoginFlow
import booking.model.Salutation
import com.bravaren.api.account.network.model.AccountDetailsContactDataRequestModel
import com.bravaren.api.account.network.model.AccountDetailsResponseModel
import com.bravaren.api.account.network.model.AccountDetailsUpdateRequestModel
import com.bravaren.api.account.network.model.TitleResponseModel
import com.bravaren.v2.app.core.network.NetworkCallHandler

class AccountContactDataManager(
    private val accountApi: AccountApi,
    private val accountRepository: UserSession,
    private val networkCallHandler: NetworkCallHandler,
    private val contactDataLocalSource: LoginFlow?,
) : AccountContactDataRepository {

    /**
     * Writes first name, last name and email into the session; callers reach this only after a
     * mapped Success.
     */
    private fun saveContactData(contactData: ContactData) {
        accountRepository.setDisplayName(contactData.firstName)
        accountRepository.setLastName(contactData.lastName)
        accountRepository.setUsername(contactData.emailAddress)
    }

    /**
     * Only MR and MRS become a Salutation; any other title gives a null gender.
     */
    private fun mapTitle(model: TitleResponseModel): Salutation? {
        return when (model) {
            TitleResponseModel.MR -> Salutation.MR
            TitleResponseModel.MRS -> Salutation.MRS
            else -> null
        }
    }

    /**
     * The phone number comes from the nested contactData block and is null when that block is
     * null; the email is taken from the username field.
     */
    private fun mapToContactData(model: AccountDetailsResponseModel): ContactData {
        return ContactData(
            gender = mapTitle(model.title),
            firstName = model.firstName,
            lastName = model.lastName,
            addressStreet = model.addressLine1,
            addressCity = model.city,
            addressPostcode = model.zipCode,
            addressCountryIsoCode = model.countryCode,
            telephoneNumber = model.contactData?.mobilePhone,
            emailAddress = model.username,
        )
    }

    /**
     * Turns a transport-level error kind into an account error; the Nothing success type lets
     * either public method return this Failure.
     */
    private fun mapError(errorKind: ErrorKind): Result2<Nothing, AccountErrorType> {
        return when (errorKind) {
            ErrorKind.OFFLINE -> AccountErrorType.OFFLINE
            ErrorKind.TIMEOUT -> AccountErrorType.TIMEOUT
            ErrorKind.GENERIC -> AccountErrorType.GENERAL_UNKNOWN
        }.let { Failure(it) }
    }

    /**
     * The read response's error value is discarded, so any API failure becomes GENERAL_UNKNOWN.
     */
    private fun mapContactDataResult(
        result: Result2<AccountDetailsResponseModel, *>,
    ): Result2<ContactData, AccountErrorType> {
        return when (result) {
            is Failure -> Failure(AccountErrorType.GENERAL_UNKNOWN)
            is Success -> Success(mapToContactData(result.value))
        }
    }

    /**
     * A service-unavailable failure becomes MAINTENANCE_MODE and every other failure
     * GENERAL_UNKNOWN; a success keeps no value and becomes Unit.
     */
    private fun mapUpdateResult(result: Result2<*, ApiResult.Fail>): Result2<Unit, AccountErrorType> {
        return when (result) {
            is Failure -> {
                when {
                    result.error.isServiceUnavailable() -> Failure(AccountErrorType.MAINTENANCE_MODE)
                    else -> Failure(AccountErrorType.GENERAL_UNKNOWN)
                }
            }

            is Success -> Success(Unit)
        }
    }

    /**
     * Reverse of mapTitle for the two salutations; these strings are the titles sent in the update
     * request.
     */
    private fun titleToString(salutation: Salutation): String {
        return when (salutation) {
            Salutation.MR -> "MR"
            Salutation.MRS -> "MRS"
        }
    }

    private fun toUpdateRequest(contactData: ContactData, token: String): AccountDetailsUpdateRequestModel {
        // The request locale is derived from the address country ISO code, not from the device.
        val locale = LocaleHelper.getLocaleForCountry(contactData.addressCountryIsoCode)
        // A null gender sends a null title.
        val title = contactData.gender?.let { titleToString(it) }
        val contactDataModel = AccountDetailsContactDataRequestModel(
            contactData.telephoneNumber,
        )
        // Arguments are positional, so this order must follow the request constructor; note that
        // postcode comes before city here.
        return with(contactData) {
            AccountDetailsUpdateRequestModel(
                title,
                firstName,
                lastName,
                addressStreet,
                addressPostcode,
                addressCity,
                addressCountryIsoCode,
                locale,
                contactDataModel,
                token,
            )
        }
    }

    /**
     * On success the session is filled from the contactData passed in, not from any server
     * response.
     */
    override suspend fun updateAccountContactData(
        token: String,
        contactData: ContactData,
    ): Result2<Unit, AccountErrorType> {
        val request = toUpdateRequest(contactData, token)
        val result = networkCallHandler.executeSafely("updateAccountContactData") {
            accountApi.updateAccountDetails(request)
        }
        return when (result) {
            is Success -> {
                // For example, an inner service-unavailable failure returns MAINTENANCE_MODE and
                // skips the session write.
                val updateResult = mapUpdateResult(result.value)
                if (updateResult is Success) {
                    saveContactData(contactData)
                }
                updateResult
            }

            is Failure -> mapError(result.error)
        }
    }

    /**
     * Unlike the update, the session here is filled from the data the server returned.
     */
    override suspend fun getAccountContactData(): Result2<ContactData, AccountErrorType> {
        // The login flow is asked first; without a result the details are requested directly.
        val result = networkCallHandler.executeSafely("getAccountContactData") {
            // The direct call also runs when loginOnBadRequest itself returns null.
            contactDataLocalSource?.loginOnBadRequest { accountApi.getAccountSummary() }
                ?: accountApi.getAccountSummary()
        }
        // An outer Failure is mapped by its error kind; an inner failure is mapped to
        // GENERAL_UNKNOWN by mapContactDataResult.
        return when (result) {
            is Success -> {
                val contactDataResult = mapContactDataResult(result.value)
                if (contactDataResult is Success) {
                    saveContactData(contactDataResult.value)
                }
                contactDataResult
            }

            is Failure -> mapError(result.error)
        }
    }
}
