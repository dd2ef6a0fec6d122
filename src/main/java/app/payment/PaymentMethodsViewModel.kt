/*
 * Drives a payment methods screen by turning user callbacks and an initial load into one stream of
 * reducer values, exposed as uiState. Each callback fires its own trigger. The merged LiveData
 * maps plain triggers straight to navigation or error reducers, and switch-maps id-carrying
 * triggers to coroutine-backed repository calls. Delete and default changes emit a loading reducer
 * and, on success, fire the refresh trigger, so the list is fetched again rather than patched
 * locally. Domain models are converted on the way out, with masked account numbers, MM/yy expiry
 * dates and merged card brands.
 */
package app.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import app.account.payment.AccountPaymentSource
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import com.bravaren.v2.feature.paymentmethods.presentation.PaymentMethodErrorUiModel
import logging.Logger
import payment.PaymentMethodType as PaymentMethodCardType
import payment.PaymentMethodDomainModel
import payment.PaymentMethodError
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class PaymentMethodsViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger,
    private val paymentMethodsRepository: AccountPaymentSource,
    private val trackingService: AnalyticsTracker,
) : PaymentViewModel(), AddBookingContract {
    /**
     * Starts in the Idle state and is backed by the SavedStateHandle. Its launchLiveData builds
     * every repository-backed source below.
     */
    private val stateCoordinator = ParcelableStateHolder(
        PaymentMethodsViewState(PaymentMethodsState.Idle),
        this,
        logger,
        stateHandle
    )

    /**
     * The initial load and refresh each have their own trigger and switchMap. A refresh therefore
     * replaces only an earlier refresh source, not the initial load's source.
     */
    private val loadTrigger = EventTrigger()
    private val refreshTrigger = EventTrigger()
    private val trackingPage = PaymentMethodsFeature()
    private val generalErrorTrigger = EventTrigger()
    private val addCreditCardTrigger = EventTrigger()
    private val addSepaTrigger = EventTrigger()
    private val closeTrigger = EventTrigger()
    private val setDefaultTrigger = SingleLiveEvent<String>()
    private val removeDefaultTrigger = SingleLiveEvent<String>()
    private val deleteTrigger = SingleLiveEvent<String>()

    /**
     * Every stream feeds this single LiveData. A switch-mapped trigger that fires again drops the
     * previous source it was forwarding. For example, a second delete tap stops relaying the first
     * delete's outcome.
     */
    private val paymentMethodsLiveData: LiveData<PaymentMethodsReducer> = merge(
        loadTrigger.switchMap { observeLoadPaymentMethods() },
        refreshTrigger.switchMap { observeLoadPaymentMethods() },
        generalErrorTrigger.map { PaymentMethodsReducer.setPaymentMethods(PaymentMethodErrorUiModel.GENERAL_API) },
        addCreditCardTrigger.map { PaymentMethodsReducer.navigateToAddCreditCard() },
        addSepaTrigger.map { PaymentMethodsReducer.navigateToAddSepa() },
        closeTrigger.map { PaymentMethodsReducer.closeScreen() },
        setDefaultTrigger.switchMap { paymentId -> observeDefaultUpdate(paymentId!!, true) },
        removeDefaultTrigger.switchMap { paymentId -> observeDefaultUpdate(paymentId!!, false) },
        deleteTrigger.switchMap { paymentId ->
            observeDeleteResult(paymentId!!)
        }
    )

    val state = stateCoordinator.stateLiveData

    /**
     * Screen tracking is recorded before the first load is requested.
     */
    init {
        trackingService.trackScreenWith(trackingPage)

        loadTrigger.action()
    }

    /**
     * On success this source emits only the loading reducer, and the refreshed list arrives
     * through the refresh trigger's source. On failure the error reducer replaces the list.
     */
    private fun observeDeleteResult(paymentId: String): LiveData<PaymentMethodsReducer> =
        stateCoordinator.launchLiveData(this) {
            emit(PaymentMethodsReducer.enableLoading())

            when (val result = paymentMethodsRepository.deletePaymentMethod(paymentId)) {
                is Success -> refreshTrigger.action()
                is Failure -> emit(PaymentMethodsReducer.setPaymentMethods(result.error.toErrorUiModel()))
            }
        }

    /**
     * Emits a retryOrReset reducer first, then one reducer built from the result. The when is an
     * expression over Success and Failure, so it yields exactly one reducer. The
     * isMaxPaymentMethodsReached flag is passed along with the list.
     */
    private fun observeLoadPaymentMethods(): LiveData<PaymentMethodsReducer> =
        stateCoordinator.launchLiveData(this) {
            emit(PaymentMethodsReducer.retryOrReset())

            when (val result = paymentMethodsRepository.getAccountPayments()) {
                is Success -> PaymentMethodsReducer.setPaymentMethods(
                    result.value.paymentMethods.map { it.toPaymentMethodUiModel() },
                    result.value.isMaxPaymentMethodsReached
                )
                is Failure -> PaymentMethodsReducer.setPaymentMethods(result.error.toErrorUiModel())
            }.also { emit(it) }
        }

    /**
     * isDefault is true for set-as-default and false for remove. Otherwise this follows the same
     * path as delete: loading first, refresh on success, error on failure.
     */
    private fun observeDefaultUpdate(
        paymentId: String,
        isDefault: Boolean
    ) =
        stateCoordinator.launchLiveData(this) {
            emit(PaymentMethodsReducer.enableLoading())

            when (val result = paymentMethodsRepository.updatePaymentMethod(paymentId, isDefault)) {
                is Success -> refreshTrigger.action()
                is Failure -> emit(PaymentMethodsReducer.setPaymentMethods(result.error.toErrorUiModel()))
            }
        }

    // Shows only the last four digits of the account number.
    private fun String?.maskCardNumber(): String {
        // A null number gives an empty string, not a bare prefix.
        if (this == null) {
            return ""
        }

        // takeLast keeps the whole string when it is shorter than four characters, so "12" becomes
        // the prefix plus "12", and "4111111111111111" becomes the prefix plus "1111".
        return "\u2022\u2022\u2022\u2022 ${takeLast(4)}"
    }

    /**
     * validTo is optional, and a missing date becomes an empty string via orEmpty.
     */
    private fun PaymentMethodDomainModel.toPaymentMethodUiModel(): PaymentMethodUiModel {
        return PaymentMethodUiModel(
            id = accountPaymentId,
            type = type.toCardType(),
            isDefault = isDefault,
            isExpired = isExpired,
            accountNumber = accountNumber.maskCardNumber(),
            validTo = validTo?.formatExpiry().orEmpty()
        )
    }

    /**
     * The when covers the domain enum with no else branch, so a new domain card type fails to
     * compile until it is mapped here.
     */
    private fun PaymentMethodCardType.toCardType() = when (this) {
        PaymentMethodCardType.VISA -> CardType.VISA
        PaymentMethodCardType.SEPA -> CardType.SEPA
        PaymentMethodCardType.MASTERCARD -> CardType.MASTERCARD
        PaymentMethodCardType.AIRPLUS -> CardType.AIRPLUS
        PaymentMethodCardType.DINERS_CLUB -> CardType.DINERS_CLUB
        // The three American Express variants share one UI type.
        PaymentMethodCardType.AMERICAN_EXPRESS,
        PaymentMethodCardType.AMERICAN_EXPRESS_BTA,
        PaymentMethodCardType.AMERICAN_EXPRESS_IBTA -> CardType.AMERICAN_EXPRESS
        PaymentMethodCardType.VISA_ELECTRON -> CardType.VISA_ELECTRON
        PaymentMethodCardType.VISA_DEBIT -> CardType.VISA_DEBIT
        PaymentMethodCardType.BRAVAREN_VISA -> CardType.BRAVAREN_VISA
    }

    private fun PaymentMethodError.toErrorUiModel(): PaymentMethodErrorUiModel {
        return when (this) {
            PaymentMethodError.OFFLINE -> PaymentMethodErrorUiModel.OFFLINE
            PaymentMethodError.TIMEOUT -> PaymentMethodErrorUiModel.TIMEOUT
            PaymentMethodError.MAINTENANCE -> PaymentMethodErrorUiModel.MAINTENANCE
            PaymentMethodError.CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED -> PaymentMethodErrorUiModel.CUSTOMER_ACCOUNT_DETAILS_ACCESS_DENIED
            // Unknown errors surface as the same general API error that onGeneralErrorShown emits.
            PaymentMethodError.GENERAL_UNKNOWN -> PaymentMethodErrorUiModel.GENERAL_API
        }
    }

    /**
     * A date in March 2027 formats as "03/27"; the day and time are dropped.
     */
    private fun LocalDateTime.formatExpiry(): String = format(
        DateTimeFormatter.ofPattern("MM/yy")
    )

    /**
     * Views observe this merged stream, while state above exposes the coordinator's saved state
     * separately.
     */
    override val uiState: LiveData<PaymentMethodsReducer>
        get() = paymentMethodsLiveData

    override fun onGeneralErrorShown() {
        generalErrorTrigger.action()
    }

    override fun onAddSepaClicked() {
        addSepaTrigger.action()
    }

    override fun onAddCreditCardClicked() {
        // This emits the add-credit-card navigation without touching the repository.
        addCreditCardTrigger.action()
    }

    /**
     * Retry reuses the refresh path, so retryOrReset is emitted again before the reload.
     */
    override fun onRetryClicked() {
        refreshTrigger.action()
    }

    override fun onClose() {
        closeTrigger.action()
    }

    /**
     * The action is tracked before the id is posted, so it is recorded whether or not the deletion
     * succeeds. postValue hands the id to the main thread later rather than setting it at once.
     */
    override fun onDeletePaymentClicked(paymentId: String) {
        trackingService.trackActionWith(trackingPage, PaymentMethodsFeature.PaymentMethodAction.DELETE_PAYMENT_METHOD)
        deleteTrigger.postValue(paymentId)
    }

    override fun onSetAsDefaultClicked(paymentId: String) {
        trackingService.trackActionWith(trackingPage, PaymentMethodsFeature.PaymentMethodAction.UPDATE_PAYMENT_METHOD_SET_DEFAULT)
        setDefaultTrigger.postValue(paymentId)
    }

    override fun onRemoveAsDefaultClicked(paymentId: String) {
        trackingService.trackActionWith(trackingPage, PaymentMethodsFeature.PaymentMethodAction.UPDATE_PAYMENT_METHOD_REMOVE_DEFAULT)
        removeDefaultTrigger.postValue(paymentId)
    }

    /**
     * Reloads after a method is added elsewhere, following the same flow as retry.
     */
    override fun onPaymentMethodAdded() {
        refreshTrigger.action()
    }
}
