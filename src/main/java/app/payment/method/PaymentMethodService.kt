/*
 * Submits a new payment method, either a card or a TorraVikMethod, to the account API and reports
 * the outcome as a PaymentError. Both public entry points build an AddPaymentMethodApiModel and
 * hand it to submitPaymentMethod. That method runs the call inside the network call handler and a
 * login flow that logs in again on an account-details access-denied failure. Transport errors map
 * to OFFLINE, TIMEOUT or GENERAL_UNKNOWN. An API failure is narrowed first by its error type and
 * then, for INVALID_REQUEST, by its message text.
 */
package app.payment.method

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import app.account.model2.AddPaymentMethodApiModel
import app.account.api.AccountApi
import app.account.response.ApiResult
import app.account.response.containsMessage
import app.account.response.containsType
import app.account.response.isServiceUnavailable
import app.core.network.ErrorKind
import app.payment2.CardDomainModel
import app.webutil.LoginFlow
import com.bravaren.api.account.network.model.statics.PaymentType
import com.bravaren.v2.app.core.network.NetworkCallHandler
import payment.PaymentMethodType as CardType
import payment2.PaymentError as PaymentErrorKind
import payment2.TorraVikMethod

class PaymentMethodService(
    private val accountApi: AccountApi,
    private val networkCallHandler: NetworkCallHandler,
    private val automaticRelogin: LoginFlow
) : PaymentMethodSource, PaymentMethodSubmitter {


    /**
     * The when is exhaustive, so a new CardType constant will not compile until it is given a
     * PaymentType here.
     */
    private fun CardType.toPaymentType(): PaymentType =
        when (this) {
            CardType.SEPA -> PaymentType.DIRECT_DEBIT_SEPA
            CardType.VISA -> PaymentType.VISA
            CardType.DINERS_CLUB -> PaymentType.DINERS_CLUB
            CardType.AMERICAN_EXPRESS -> PaymentType.AMERICAN_EXPRESS
            CardType.AMERICAN_EXPRESS_BTA -> PaymentType.AMERICAN_EXPRESS_BTA
            CardType.AMERICAN_EXPRESS_IBTA -> PaymentType.AMERICAN_EXPRESS_IBTA
            CardType.AIRPLUS -> PaymentType.AIRPLUS
            CardType.MASTERCARD -> PaymentType.MASTER_CARD
            CardType.VISA_ELECTRON -> PaymentType.VISA_ELECTRON
            CardType.VISA_DEBIT -> PaymentType.VISA_DEBIT
            CardType.BRAVAREN_VISA -> PaymentType.BRAVAREN_VISA
        }

    override suspend fun addPaymentMethod(paymentMethod: CardDomainModel): Result2<Unit, PaymentErrorKind> =
        submitPaymentMethod(paymentMethod.toPaymentRequest())


    override suspend fun addTorraVikMethod(paymentMethod: TorraVikMethod): Result2<Unit, PaymentErrorKind> =
        submitPaymentMethod(paymentMethod.toTorraVikRequest())


    /**
     * Helper to execute the API call and handle the response logic.
     */
    private suspend fun submitPaymentMethod(request: AddPaymentMethodApiModel): Result2<Unit, PaymentErrorKind> {
        val result = networkCallHandler.executeSafely("addTorraVikMethod") {
            // Log in again when access to the account details is denied
            automaticRelogin.loginWhen(
                condition = { it is ApiResult.Fail && it.containsType(CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED) },
                action = { accountApi.addPaymentMethod(request) }
            )
        }
        // The casts expect Success to carry an ApiResult and Failure an ErrorKind; any other
        // payload type throws ClassCastException.
        return when (result) {
            is Success -> (result.data as ApiResult).toPaymentResult()
            is Failure -> (result.error as ErrorKind).toErrorResult()
        }
    }

    private fun ErrorKind.toErrorResult(): Failure<PaymentErrorKind> {
        val error =
            when (this) {
                ErrorKind.OFFLINE -> PaymentErrorKind.OFFLINE
                ErrorKind.TIMEOUT -> PaymentErrorKind.TIMEOUT
                ErrorKind.GENERIC -> PaymentErrorKind.GENERAL_UNKNOWN
            }
        return Failure(error)
    }

    private fun ApiResult.toPaymentResult(): Result2<Unit, PaymentErrorKind> =
        when (this) {
            is ApiResult.Succ -> Success(Unit)
            is ApiResult.Fail -> when {
                // Maintenance is checked before any error type, so a service-unavailable response
                // always yields MAINTENANCE whatever types it also lists.
                isServiceUnavailable() -> Failure(PaymentErrorKind.MAINTENANCE)
                // These three types end in the same GENERAL_UNKNOWN as the final else branch.
                containsType(USER_PAYMENT_MAXIMUM_COUNT_EXCEEDED) -> Failure(PaymentErrorKind.GENERAL_UNKNOWN)
                containsType(USER_PAYMENT_CREATION_FAILED) -> Failure(PaymentErrorKind.GENERAL_UNKNOWN)
                containsType(INVALID_FORMAT) -> Failure(PaymentErrorKind.GENERAL_UNKNOWN)
                // INVALID_REQUEST alone says nothing about the cause, so the message text picks
                // the specific error; an unmatched message falls back to GENERAL_UNKNOWN.
                containsType(INVALID_REQUEST) -> {
                    when {
                        // The payment-type-specific message is tested first, so its more precise
                        // error wins when a response carries both card-number messages.
                        containsMessage(INVALID_CREDIT_CARD_NUMBER_FOR_PAYMENT_TYPE_MESSAGE) -> Failure(
                            PaymentErrorKind.INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE
                        )
                        containsMessage(INVALID_CREDIT_CARD_NUMBER_MESSAGE) -> Failure(
                            PaymentErrorKind.INVALID_CREDIT_CARD_NUMBER
                        )
                        containsMessage(INVALID_IBAN_NUMBER_MESSAGE) -> Failure(PaymentErrorKind.INVALID_IBAN_NUMBER)
                        else -> Failure(PaymentErrorKind.GENERAL_UNKNOWN)
                    }
                }
                else -> Failure(PaymentErrorKind.GENERAL_UNKNOWN)
            }
        }


    /**
     * Copies card fields one to one and converts the card type through toPaymentType.
     */
    private fun CardDomainModel.toPaymentRequest() =
        AddPaymentMethodApiModel(
            paymentType = type.toPaymentType(),
            accountNumber = cardNumber,
            accountHolder = cardHolder,
            validTo = validTo,
            isDefault = isDefault
        )

    /**
     * Always sent as DIRECT_DEBIT_SEPA; validTo is omitted, so it takes the default value that
     * AddPaymentMethodApiModel declares.
     */
    private fun TorraVikMethod.toTorraVikRequest() =
        AddPaymentMethodApiModel(
            paymentType = PaymentType.DIRECT_DEBIT_SEPA,
            accountNumber = accountNumber,
            accountHolder = accountHolder,
            isDefault = isDefault
        )

    /**
     * The first five values are error type codes compared with containsType. The last three are
     * exact message texts compared with containsMessage, so any change to the server's wording
     * drops those errors to GENERAL_UNKNOWN.
     */
    companion object {
        private const val CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED = "CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED"
        private const val USER_PAYMENT_MAXIMUM_COUNT_EXCEEDED = "USER_PAYMENT_MAXIMUM_COUNT_EXCEEDED"
        private const val USER_PAYMENT_CREATION_FAILED = "USER_PAYMENT_CREATION_FAILED"
        private const val INVALID_FORMAT = "INVALID_FORMAT"
        private const val INVALID_REQUEST = "INVALID_REQUEST"
        private const val INVALID_CREDIT_CARD_NUMBER_FOR_PAYMENT_TYPE_MESSAGE =
            "Invalid credit card number for this payment type."
        private const val INVALID_CREDIT_CARD_NUMBER_MESSAGE = "Invalid credit card number."
        private const val INVALID_IBAN_NUMBER_MESSAGE = "Invalid IBAN Number."
    }

}
