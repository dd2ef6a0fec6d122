/*
 * Turns the IBAN, account holder, consent, submit and close inputs into BookingUiState transitions
 * and merges them into one uiState stream. Input setters push values into private LiveData
 * sources, each mapped to a transition. Submit logs an analytics action and then starts a LiveData
 * that first emits loading, then either a close event or a mapped error. The request is built from
 * stateHolder.currentState when that LiveData runs, so it carries whatever form values the state
 * holds at that moment.
 */
package app.payment.sepa

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.addcard.CardValidator
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.merge
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import logging.Logger2
import app.payment.method.PaymentMethodSubmitter
import payment2.PaymentError
import payment2.TorraVikMethod

/**
 * ViewModel for the SEPA payment method booking flow.
 *
 * Manages the state and business logic for collecting and submitting a SEPA IBAN payment method.
 * Handles form input validation, backend requests, error mapping, and navigation.
 *
 * @param stateHandle SavedStateHandle for state persistence across configuration changes.
 * @param logger Logger for diagnostic and debug information.
 * @param defaultPayment Whether this payment method should be set as the user's default payment method.
 * @param paymentMethodRepository Repository for adding/managing payment methods.
 * @param addSepaValidationProvider Provider for IBAN and account holder validation logic.
 * @param trackingService Analytics tracker for screen and action tracking.
 */
internal class SepaAddPaymentViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    defaultPayment: Boolean,
    private val paymentMethodRepository: PaymentMethodSubmitter,
    private val addSepaValidationProvider: CardValidator,
    private val trackingService: AnalyticsTracker,
) : AddTorraVikViewModel(), AddBookingContract {

    /**
     * The initial view state takes its isDefaultPayment flag from the constructor argument, and
     * the holder is backed by the SavedStateHandle passed in.
     */
    private val stateHolder = ParcelableStateHolder(
        AddTorraVikMethodViewState(isDefaultPayment = defaultPayment),
        this,
        logger,
        stateHandle
    )

    private val receivedIban = MutableLiveData<String>()

    private val receivedAccountHolder = MutableLiveData<String>()

    private val receivedDefault = MutableLiveData<Boolean>()

    private val receivedSubmit = EventTrigger()

    private val tracking = SepaAddPaymentTracking()

    private val receivedClose = EventTrigger()

    override val uiState: LiveData<BookingUiState> = merge(
        receivedIban.map {
            // An error is shown only for non-empty, invalid input, so clearing the field hides the
            // error. A blank IBAN still keeps the submit button disabled, because submitState
            // requires a non-blank IBAN.
            BookingUiState.withIban(
                iban = it,
                showIbanError = it.isNotEmpty() && !addSepaValidationProvider.isIbanValid(it),
            )
        },
        receivedAccountHolder.map {
            // This follows the same rule as the IBAN: an empty holder name shows no error, but it
            // leaves submit disabled.
            BookingUiState.withAccountHolder(
                accountHolder = it,
                showAccountHolderError = it.isNotEmpty() && !addSepaValidationProvider.isCardHolderValid(it),
            )
        },
        receivedDefault.map {
            BookingUiState.withConsent(
                isDefaultPayment = it
            )
        },
        receivedSubmit.switchMap {
            // Each trigger starts a fresh request flow. switchMap stops forwarding emissions from
            // the previous flow once a new trigger arrives.
            buildUiStateFlow()
        },
        receivedClose.map {
            // Closing produces a GENERAL_API error transition, which also recomputes the submit
            // button state from the current fields.
            BookingUiState.withError(
                error = TorraVikError.GENERAL_API
            )
        }
    )

    override val state: LiveData<AddTorraVikMethodViewState> = stateHolder.stateLiveData

    init {
        trackingService.trackScreenWith(tracking)
    }

    /**
     * An input of "de89 3704-0044" is stored as "DE8937040044", so spaces and dashes never reach
     * validation or the request.
     */
    override fun setIban(iban: String) {
        // Keep only letters and digits, in upper case
        val normalized = iban
            .filter { it.isLetterOrDigit() }
            .uppercase()
        receivedIban.value = normalized
    }

    override fun setConsent(isDefaultConsent: Boolean) {
        receivedDefault.value = isDefaultConsent
    }

    override fun submit() {
        // The action is tracked before the request starts, so it is recorded whether the
        // submission succeeds or fails.
        trackingService.trackActionWith(tracking, SepaAddPaymentTracking.SepaTrackingAction.ADD_SEPA_PAYMENT_METHOD)
        receivedSubmit.trigger()
    }

    override fun setAccountHolder(accountHolder: String) {
        receivedAccountHolder.value = accountHolder
    }

    override fun close() {
        receivedClose.trigger()
    }

    private fun buildUiStateFlow(): LiveData<BookingUiState> = stateHolder.launchLiveData(this) {
        emit(
            BookingUiState.withLoading()
        )
        // This reads the held state at call time, not a snapshot taken when submit() was pressed.
        val result = paymentMethodRepository.addTorraVikMethod(stateHolder.currentState.toRequest())
        when (result) {
            is Success -> {
                emit(
                    BookingUiState.withSubmitEvent(
                        isDefaultPayment = true,
                    )
                )
            }
            is Failure -> {
                // Only a Failure reaches this mapping. Its PaymentError is translated into the
                // screen's own error type.
                val error = result.value.asSepaError()
                emit(
                    BookingUiState.withError(
                        error = error,
                    )
                )
            }
        }
    }

    /**
     * Five cases are mapped explicitly. GENERAL_UNKNOWN and any unlisted PaymentError both end up
     * as GENERAL_API.
     */
    private fun PaymentError.asSepaError(): TorraVikError {
        return when (this) {
            PaymentError.TIMEOUT -> TorraVikError.TIMEOUT
            PaymentError.OFFLINE -> TorraVikError.OFFLINE
            PaymentError.MAINTENANCE -> TorraVikError.MAINTENANCE_MODE
            PaymentError.GENERAL_UNKNOWN -> TorraVikError.GENERAL_API
            PaymentError.INVALID_IBAN_NUMBER -> TorraVikError.INVALID_IBAN_NUMBER
            else -> TorraVikError.GENERAL_API
        }
    }

    /**
     * An IBAN that arrives through setIban is already free of whitespace, so this leaves it
     * unchanged.
     */
    private fun String.stripWhitespace(): String {
        return this.filter { !it.isWhitespace() }
    }

    /**
     * Both the holder name and the default flag are taken as stored, with no further
     * normalisation.
     */
    private fun AddTorraVikMethodViewState.toRequest(): TorraVikMethod {
        return TorraVikMethod(
            accountNumber = iban.stripWhitespace(),
            accountHolder = accountHolder,
            isDefault = isDefaultPayment,
        )
    }
}
