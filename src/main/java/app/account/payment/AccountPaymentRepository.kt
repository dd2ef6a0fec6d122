/*
 * Runs the account payment-method calls (list, delete, set default) and turns their responses into
 * payment domain results. Each public method wraps its AccountApi call in a relogin helper and
 * runs it through networkCallHandler.executeSafely. Transport-level failures come back as
 * ErrorKind and go to mapError. Completed API responses go to mapUpdateResult for delete and
 * update, or to mapAccountPayments for the list. The class holds no state of its own beyond its
 * three injected dependencies, so the calls need no set order.
 */
package app.account.payment

import app.account.api.AccountApi
import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import payment.PaymentMethodError as PaymentError
import payment.PaymentMethodDomainModel
import payment.PaymentMethodListDomainModel
import payment.PaymentMethodType
import app.account.response.ApiResult
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.core.network.ErrorKind
import app.webutil.LoginFlow
import com.bravaren.api.account.network.model.AccountPaymentItemResponseModel
import com.bravaren.api.account.network.model.AccountPaymentResponseModel
import com.bravaren.api.account.network.model.statics.PaymentType
import com.bravaren.v2.app.core.network.NetworkCallHandler

internal class AccountPaymentRepository(
    private val accountApi: AccountApi,
    private val networkCallHandler: NetworkCallHandler,
    private val automaticRelogin: LoginFlow,
) : AccountPaymentSource {
    override suspend fun deletePaymentMethod(accountPaymentId: String): Result2<Unit, PaymentError> {
        // There are two layers of result here: an outer Failure carries an ErrorKind from the
        // network layer, while an outer Success holds the API's own answer, and that answer can
        // still be a failure.
        return when (val networkCallResult = networkCallHandler.executeSafely("deletePaymentMethod") {
            automaticRelogin.loginWhen(action = { accountApi.deletePaymentMethod(accountPaymentId) })
        }) {
            is Success -> mapUpdateResult(networkCallResult.value)
            is Failure -> mapError(networkCallResult.value)
        }
    }

    override suspend fun getAccountPayments(): Result2<PaymentMethodListDomainModel, PaymentError> {
        return when (val networkCallResult = networkCallHandler.executeSafely("getAccountPayments") {
            // Listing uses loginOnBadRequest, whereas delete and update both go through loginWhen
            // with an action lambda.
            automaticRelogin.loginOnBadRequest {
                accountApi.getPaymentMethods()
            }
        }) {
            is Success -> mapAccountPayments(networkCallResult.value)
            is Failure -> mapError(networkCallResult.value)
        }
    }

    override suspend fun updatePaymentMethod(accountPaymentId: String, isDefault: Boolean): Result2<Unit, PaymentError> {
        return when (val networkCallResult = networkCallHandler.executeSafely("updatePaymentMethod") {
            automaticRelogin.loginWhen(
                action = { accountApi.updatePaymentMethod(accountPaymentId, isDefault) }
            )
        }) {
            is Success -> mapUpdateResult(networkCallResult.value)
            is Failure -> mapError(networkCallResult.value)
        }
    }

    private fun mapAccountPayments(networkCallResult: Result2<AccountPaymentResponseModel, ApiResult.Fail>): Result2<PaymentMethodListDomainModel, PaymentError> {
        return when (networkCallResult) {
            is Success -> {
                val paymentsResponse: AccountPaymentResponseModel = networkCallResult.value
                // The more-available flag uses the raw response count before mapNotNull drops
                // items. For example, 5 items with one unnamed give a flag of true (5 >= 5) but
                // only 4 payment methods.
                return Success(
                    PaymentMethodListDomainModel(
                        paymentsResponse.payments.size >= MAX_SIZE,
                        paymentsResponse.payments.mapNotNull {
                            toPaymentMethod(it)
                        }
                    )
                )
            }
            is Failure -> when {
                // Order matters here. A failure that is both service-unavailable and typed
                // NO_RESULTS maps to MAINTENANCE, because the first matching branch wins.
                networkCallResult.value.isServiceUnavailable() -> {
                    Failure(PaymentError.MAINTENANCE)
                }
                // NO_RESULTS is not an error. It becomes a successful empty list, with the model's
                // other field left at its default.
                networkCallResult.value.containsType("NO_RESULTS") -> {
                    Success(
                        PaymentMethodListDomainModel(
                            paymentMethods = emptyList()
                        )
                    )
                }
                // This is the only API failure type passed through with its own PaymentError.
                // Every other unmatched type falls to GENERAL_UNKNOWN.
                networkCallResult.value.containsType("CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED") -> {
                    Failure(PaymentError.CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED)
                }
                else -> {
                    Failure(PaymentError.GENERAL_UNKNOWN)
                }
            }
        }
    }

    private fun mapUpdateResult(apiResult: ApiResult): Result2<Unit, PaymentError> {
        return when (apiResult) {
            is ApiResult.Succ -> Success(Unit)
            is ApiResult.Fail -> if (apiResult.isServiceUnavailable()) {
                Failure(PaymentError.MAINTENANCE)
            } else {
                Failure(PaymentError.GENERAL_UNKNOWN)
            }
        }
    }

    private fun mapError(errorKind: ErrorKind): Failure<PaymentError> {
        // The when has no else branch, so a new ErrorKind constant stops compilation here until it
        // is mapped.
        val error =  when (errorKind) {
            ErrorKind.OFFLINE -> PaymentError.OFFLINE
            ErrorKind.TIMEOUT -> PaymentError.TIMEOUT
            ErrorKind.GENERIC -> PaymentError.GENERAL_UNKNOWN
        }

        return Failure(error)
    }

    private fun toPaymentMethod(paymentItem: AccountPaymentItemResponseModel): PaymentMethodDomainModel? {
        // An item with a null paymentName yields null and is left out of the list by mapNotNull,
        // though it still counts toward MAX_SIZE. All other fields are copied unchanged.
        return paymentItem.paymentName?.let { payment ->
            PaymentMethodDomainModel(
                accountPaymentId = paymentItem.accountPaymentId,
                type = mapPaymentType(payment),
                accountNumber = paymentItem.accountNumber,
                accountHolder = paymentItem.accountHolder,
                accountHolderBirthDate = paymentItem.accountHolderBirthDate,
                isDefault = paymentItem.isDefault,
                isExpired = paymentItem.isExpired,
                validTo = paymentItem.validTo,
            )
        }
    }

    private fun mapPaymentType(type: PaymentType): PaymentMethodType {
        // The when has no else branch, so adding a PaymentType constant forces a matching
        // PaymentMethodType to be chosen here. The mapping is one-to-one, apart from renames such
        // as DIRECT_DEBIT_SEPA to SEPA.
        return when (type) {
            PaymentType.DIRECT_DEBIT_SEPA -> PaymentMethodType.SEPA
            PaymentType.VISA -> PaymentMethodType.VISA
            PaymentType.DINERS_CLUB -> PaymentMethodType.DINERS_CLUB
            PaymentType.AMERICAN_EXPRESS -> PaymentMethodType.AMERICAN_EXPRESS
            PaymentType.AMERICAN_EXPRESS_BTA -> PaymentMethodType.AMERICAN_EXPRESS_BTA
            PaymentType.AMERICAN_EXPRESS_IBTA -> PaymentMethodType.AMERICAN_EXPRESS_IBTA
            PaymentType.AIRPLUS -> PaymentMethodType.AIRPLUS
            PaymentType.MASTER_CARD -> PaymentMethodType.MASTERCARD
            PaymentType.VISA_ELECTRON -> PaymentMethodType.VISA_ELECTRON
            PaymentType.VISA_DEBIT -> PaymentMethodType.VISA_DEBIT
            PaymentType.BRAVAREN_VISA -> PaymentMethodType.BRAVAREN_VISA
        }
    }

    companion object {
        // A page of this many payments or more means there may be further ones
        const val MAX_SIZE: Int = 5
    }
}
