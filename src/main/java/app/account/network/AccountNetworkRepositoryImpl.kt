/*
 * Adapts the app's account operations to the network account API. Each public method turns an
 * app-side model or plain arguments into a network request model, calls exactly one method on the
 * injected API, and converts the response into the app's result type. Private builders do the
 * model mapping, and two extension functions map the app's AccountType and Salutation values onto
 * the network's request types. Most calls finish with toResult(false); account details use
 * toEmptyResult, and the two read calls use toDataResult. The class holds no state beyond the
 * injected API, so its calls do not depend on one another inside it.
 */
package app.account.network

import api.account.AccountApi as AccountNetworkApi
import app.account.model2.AddPaymentMethodApiModel
import app.account.model2.ExpiredPasswordApiModel
import app.account.model2.LoginApiModel
import app.account.model2.RegistrationApiModel
import app.account.model2.ResetPasswordData
import app.account.api.AccountApi
import app.network.client.toDataResult
import app.network.client.toEmptyResult
import app.network.client.toResult
import booking.model.AccountType
import booking.model.Salutation
import com.bravaren.api.account.network.model.AccountDetailsUpdateRequestModel
import com.bravaren.api.account.network.model.AccountNetworkRequestModel
import com.bravaren.api.account.network.model.AddAccountPaymentRequestModel
import com.bravaren.api.account.network.model.ChangePasswordRequestModel
import com.bravaren.api.account.network.model.ChangeUsernameRequestModel
import com.bravaren.api.account.network.model.DeleteAccountRequestModel
import com.bravaren.api.account.network.model.DeletePaymentMethodRequestModel
import com.bravaren.api.account.network.model.ExpiredPasswordRequestModel
import com.bravaren.api.account.network.model.LoginRequestModel
import com.bravaren.api.account.network.model.ResetPasswordRequestModel
import com.bravaren.api.account.network.model.UpdatePaymentMethodRequestModel
import com.bravaren.api.account.network.model.statics.AccountRequestType

/**
 * Implements the app-side AccountApi on top of the network client interface. That interface is
 * imported under the alias AccountNetworkApi because both interfaces are named AccountApi.
 */
internal class AccountNetworkRepositoryImpl(
    private val accountNetworkApi: AccountNetworkApi
) : AccountApi {

    private fun buildDeletePaymentModel(
        paymentId: String
    ): DeletePaymentMethodRequestModel {
        return DeletePaymentMethodRequestModel(paymentId)
    }

    /**
     * Converts the app's account type to the request type and copies the user name, temporary
     * password and new password through unchanged.
     */
    private fun buildExpiredPasswordModel(
        model: ExpiredPasswordApiModel
    ): ExpiredPasswordRequestModel {
        return ExpiredPasswordRequestModel(
            accountType = model.accountType.toAccountType(),
            userName = model.userName,
            tempPassword = model.tempPassword,
            newPassword = model.newPassword
        )
    }

    private fun buildLoginModel(
        model: LoginApiModel
    ): LoginRequestModel {
        return LoginRequestModel(
            accountType = model.accountType.toAccountType(),
            userName = model.userName,
            password = model.password
        )
    }

    private fun buildResetPasswordModel(
        data: ResetPasswordData
    ): ResetPasswordRequestModel {
        // The email address from the reset data is sent in the request's userName field.
        return ResetPasswordRequestModel(userName = data.email)
    }

    private fun buildUpdatePaymentModel(
        paymentId: String,
        isDefault: Boolean
    ): UpdatePaymentMethodRequestModel {
        return UpdatePaymentMethodRequestModel(paymentId, isDefault)
    }

    /**
     * Builds the registration request. Names, password and culture code are copied as given, and
     * the email is wrapped in ContactData. The newsletter choice is paired in DataPermissions with
     * a fixed string literal, so every registration sends the same second value.
     */
    private fun buildAccountModel(
        registration: RegistrationApiModel
    ): AccountNetworkRequestModel {

        val type = registration.accountType.toAccountType()
        val lastname = registration.lastname
        val firstname = registration.firstname
        val password = registration.password
        // Registration stores a Salutation under the name gender; it becomes the request's title
        // through toTitle below.
        val title = registration.gender.toTitle()

        val preferredCultureCode = registration.preferredCultureCode
        val data = AccountNetworkRequestModel.ContactData(email = registration.email)
        val permissions = AccountNetworkRequestModel.DataPermissions(
            registration.receiveNewsletters,
            "1-0",
        )

        return AccountNetworkRequestModel(
            accountType = type,
            title = title,
            lastName = lastname,
            firstName = firstname,
            preferredCultureCode = preferredCultureCode,
            password = password,
            contactData = data,
            dataPermissions = permissions,
        )
    }

    /**
     * This when is used as a value and has no else branch, so it must cover every Salutation.
     * Adding a constant to Salutation stops compilation until that constant is mapped to a Title
     * here.
     */
    private fun Salutation.toTitle(): AccountNetworkRequestModel.Title {
        return when (this) {
            Salutation.MR -> AccountNetworkRequestModel.Title.MR
            Salutation.MRS -> AccountNetworkRequestModel.Title.MRS
        }
    }

    private fun buildAddPaymentModel(
        model: AddPaymentMethodApiModel
    ): AddAccountPaymentRequestModel {
        return AddAccountPaymentRequestModel(
            paymentType = model.paymentType,
            accountNumber = model.accountNumber,
            accountHolder = model.accountHolder,
            isDefault = model.isDefault,
            validTo = model.validTo
        )
    }

    /**
     * Each payment call wraps only the payment id, plus the default flag for updates, in a request
     * model; no lookup or check happens on this side.
     */
    override suspend fun deletePaymentMethod(paymentId: String): Result {
        val request = buildDeletePaymentModel(paymentId)
        return accountNetworkApi.deleteAccountPayment(request).toResult(false)
    }

    override suspend fun changePassword(
        currentPassword: String,
        newPassword: String
    ): Result {
        val request = ChangePasswordRequestModel(newPassword, currentPassword)
        return accountNetworkApi.changePassword(request).toResult(false)
    }

    /**
     * The value from toDataResult is cast to the result type that AccountApi declares, so callers
     * receive PaymentMethodsResult rather than the generic data result.
     */
    override suspend fun getPaymentMethods(): PaymentMethodsResult {
        @Suppress("UNCHECKED_CAST")
        return accountNetworkApi.getAccountPayments().toDataResult() as PaymentMethodsResult
    }

    override suspend fun changeUsername(
        userName: String,
        password: String
    ): Result {
        val request = ChangeUsernameRequestModel(userName, password)
        return accountNetworkApi.changeUsername(request).toResult(false)
    }

    override suspend fun deleteAccount(password: String): Result {
        val request = DeleteAccountRequestModel(password)
        return accountNetworkApi.deleteAccount(request).toResult(false)
    }

    /**
     * Converts the account details response the same way as getPaymentMethods, cast to
     * SummaryResult instead.
     */
    override suspend fun getAccountSummary(): SummaryResult {
        @Suppress("UNCHECKED_CAST")
        return accountNetworkApi.getAccountDetails().toDataResult() as SummaryResult
    }

    override suspend fun updatePaymentMethod(
        paymentId: String,
        isDefault: Boolean
    ): Result {
        val request = buildUpdatePaymentModel(paymentId, isDefault)
        return accountNetworkApi.updateAccountPayment(request).toResult(false)
    }

    /**
     * This operation receives a ready network request model, so no builder runs. Its response goes
     * through toEmptyResult rather than toResult.
     */
    override suspend fun updateAccountDetails(
        model: AccountDetailsUpdateRequestModel
    ): EmptyResult {
        return accountNetworkApi.updateContactData(model).toEmptyResult()
    }

    // The login model is not needed to refresh the session.
    override suspend fun refreshSession(
        loginModel: LoginApiModel
    ): Result {
        return accountNetworkApi.refreshSession().toResult(false)
    }

    override suspend fun resetPassword(
        resetPasswordData: ResetPasswordData
    ): Result {
        val request = buildResetPasswordModel(resetPasswordData)
        return accountNetworkApi.resetPassword(request).toResult(false)
    }

    /**
     * The login request carries the mapped account type together with the user name and password
     * from the app model.
     */
    override suspend fun login(loginModel: LoginApiModel): Result {
        val request = buildLoginModel(loginModel)
        return accountNetworkApi.login(request).toResult(false)
    }

    override suspend fun createAccount(
        registration: RegistrationApiModel
    ): Result {
        // All registration fields are mapped in buildAccountModel, including the
        // Salutation-to-title and account type conversions.
        val request = buildAccountModel(registration)
        return accountNetworkApi.createAccount(request).toResult(false)
    }

    override suspend fun changeExpiredPassword(
        model: ExpiredPasswordApiModel
    ): Result {
        val request = buildExpiredPasswordModel(model)
        return accountNetworkApi.changeExpiredPassword(request).toResult(false)
    }

    override suspend fun addPaymentMethod(
        model: AddPaymentMethodApiModel
    ): Result {
        val request = buildAddPaymentModel(model)
        return accountNetworkApi.addAccountPayment(request).toResult(false)
    }

    /**
     * Shared by the login, expired-password and registration builders. Like toTitle, it is
     * exhaustive, so a new AccountType constant must be mapped here before the code compiles.
     */
    private fun AccountType.toAccountType(): AccountRequestType {
        return when (this) {
            AccountType.CUSTOMER -> AccountRequestType.CUSTOMER
            AccountType.TRAVEL_AGENCY -> AccountRequestType.TRAVEL_AGENCY
        }
    }

    companion object {}
}
