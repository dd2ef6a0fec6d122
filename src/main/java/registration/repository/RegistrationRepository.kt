/*
 * Registers an account by mapping the Account to a RegistrationApiModel, sending it through
 * AccountApi.createAccount and reducing the outcome to a RegistrationError. An ApiResult.Succ
 * gives SUCCESSFUL and any other result gives API_ERROR. Any Exception raised while mapping or
 * calling is logged and turned into UNKNOWN_ERROR, so register reports failure through its return
 * value instead of throwing.
 */
package registration.repository

import account.Account
import account.Gender
import account.RegistrationError
import app.account.api.AccountApi
import app.account.model2.RegistrationApiModel
import app.account.response.ApiResult
import app.core.id.LocaleHelper
import logging.Logger2
import booking.model.AccountType
import booking.model.Salutation
import java.util.Locale

class RegistrationRepository(
    private val accountApi: AccountApi,
    private val logger: Logger2,
) : RegisterAccountRepository {
    /**
     * Account type is always CUSTOMER. The culture code comes from the device's default locale
     * country at call time rather than from the Account, so the same Account can produce different
     * requests on differently configured devices.
     */
    private fun Account.toAccountRequest(): RegistrationApiModel {
        return RegistrationApiModel(
            accountType = AccountType.CUSTOMER,
            lastname = this.lastName,
            firstname = this.firstName,
            password = this.password,
            gender = gender.toTitle(),
            email = this.email,
            preferredCultureCode = LocaleHelper.getLocaleForCountry(Locale.getDefault().country),
            receiveNewsletters = this.receiveNewsletters
        )
    }

    private fun Gender.toTitle() = when(this) {
        Gender.MR -> Salutation.MR
        Gender.MRS -> Salutation.MRS
    }

    private fun ApiResult.toResultStatus(): RegistrationError {
        return when (this) {
            is ApiResult.Succ -> RegistrationError.SUCCESSFUL
            else -> RegistrationError.API_ERROR
        }
    }

    override suspend fun register(account: Account): RegistrationError {
        return try {
            account.toAccountRequest()
                .let { accountApi.createAccount(it) }
                .toResultStatus()
        } catch (e: Exception) {
            logger.log(
                -1,
                e,
                "Exception when executing registration API call",
                RegistrationRepository::class.java.name
            )
            return RegistrationError.UNKNOWN_ERROR
        }
    }
}
