/*
 * Collects card form input through setter methods into LiveData streams, maps each stream to a
 * CardFormUpdate with inline validation, and merges them all into uiState. The form state lives in
 * a ParcelableStateHolder built on the SavedStateHandle. Submit and retry both switch to
 * submitPayment, which reads that state, builds a CardDomainModel, calls the payment source, and
 * emits loading, close or error updates. Tracking runs once at construction for the screen, and on
 * each submit before the request starts.
 */
package app.addcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.livedata.EventTrigger
import app.livedata.merge
import app.payment.CardType
import app.payment2.CardDomainModel
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.payment.method.PaymentMethodSource
import logging.Logger2
import payment.PaymentMethodType as PaymentCardType
import payment2.PaymentError
import java.time.DateTimeException
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.time.temporal.TemporalAdjusters

class AddCardViewModel(
  stateHandle: SavedStateHandle,
  isDefaultMethodChecked: Boolean,
  private val logger: Logger2,
  private val addCardRepository: PaymentMethodSource,
  private val addCardValidationProvider: CardValidator,
  private val trackingService: AnalyticsTracker
) : BaseViewModel(), AddBookingContract {

  /**
   * The initial state carries only the default-method flag passed in; the other fields start with
   * the defaults of AddCardViewState.
   */
  private val formState = ParcelableStateHolder(
      AddCardViewState(isDefaultMethodChecked = isDefaultMethodChecked),
      this, logger, stateHandle
  )

  private val cardBrandInput = MutableLiveData<CardType>()
  private val cardNumberInput = MutableLiveData<String>()
  private val cardHolderInput = MutableLiveData<String>()
  private val expiryDateInput = MutableLiveData<String>()
  private val defaultMethodInput = MutableLiveData<Boolean>()
  private val submitEvent = EventTrigger()
  private val closeEvent = EventTrigger()
  private val retryEvent = EventTrigger()

  /**
   * The same tracking object is used for the screen view and for the submit action.
   */
  private val trackingCallback = AddCardPageTracking()

  override val state: LiveData<AddCardViewState>

  override val uiState: LiveData<CardFormUpdate>

  init {
    // Each field shows an error only when it is non-empty and the validator rejects it, so a blank
    // field never shows an error.
    uiState =
      merge(
        cardBrandInput.map { CardFormUpdate.withCardType(it) },
        cardNumberInput.map {
          // setCardNumber has already stripped every non-digit, so this only caps the length at 19
          // digits.
          val cardNumber = it.take(19)
          CardFormUpdate.withCardNumber(cardNumber, cardNumber.isNotEmpty() && !validateCardNumber(cardNumber))
        },
        cardHolderInput.map { CardFormUpdate.withCardHolder(it, it.isNotEmpty() && !validateCardHolder(it)) },
        expiryDateInput
          .map { CardFormUpdate.withValidToDate(it.take(4), it.isNotEmpty() && !validateExpiryDate(it)) },
        defaultMethodInput.map { CardFormUpdate.withDefaultMethodChecked(it) },
        closeEvent.map { CardFormUpdate.withCloseScreen() },
        submitEvent.switchMap { submitPayment() },
        retryEvent.switchMap { submitPayment() }
      )
    // Read after uiState is set: the state holder scans uiState when stateLiveData is first read.
    state = formState.stateLiveData

    trackingService.trackScreenWith(trackingCallback)
  }

  override fun setCardBrand(cardType: CardType) {
    cardBrandInput.value = cardType
  }

  override fun setExpiryDate(expiryDate: String) {
    // Input of up to four characters keeps only digits, so "1 2" becomes "12". Longer input is cut
    // to its first four characters as they are, so "12/25" becomes "12/2".
    expiryDateInput.value = if (expiryDate.length <= 4)
      expiryDate.filter { !it.isWhitespace() && it.isDigit() }
    else expiryDate.substring(0, 4)
  }

  override fun setDefaultMethodChecked(isChecked: Boolean) {
    defaultMethodInput.value = isChecked
  }

  override fun submit() {
    trackingService.trackActionWith(trackingCallback, AddCardPageTracking.AddCardAction.ADD_CARD_PAYMENT_METHOD)
    submitEvent.trigger()
  }

  override fun retry() {
    retryEvent.trigger()
  }

  override fun setCardHolder(cardHolder: String) {
    cardHolderInput.value = cardHolder
  }

  override fun setCardNumber(cardNumber: String) {
    // Keeps only digits, so "4111 1111" becomes "41111111".
    cardNumberInput.value = cardNumber.filter { !it.isWhitespace() && it.isDigit() }
  }

  private fun validateCardHolder(s: String) =
    addCardValidationProvider.isCardHolderValid(s)

  private fun validateCardNumber(s: String) =
    addCardValidationProvider.isCardNumberValid(s)

  private fun validateExpiryDate(s: String) =
    addCardValidationProvider.isExpiryValid(s)

  /**
   * Each trigger builds a new LiveData. switchMap then stops forwarding the previous one, so only
   * the latest request's updates reach uiState.
   */
  private fun submitPayment() =
    formState.launchLiveData(this) {
      emit(CardFormUpdate.withLoading())
      // Reads the state accumulated from all field updates at the moment of submission.
      val cardModel = toCardModel(formState.currentState as AddCardViewState)
      // A null model means the expiry could not be parsed or no card type was selected. The
      // repository is then not called, and a general error is shown.
      if (cardModel == null) {
        emit(CardFormUpdate.withCardError(CardError.GENERAL_API))
        return@launchLiveData
      }
      val response = addCardRepository.addPaymentMethod(cardModel)

      // A response that is neither Success nor Failure emits nothing after the loading update.
      if (response is Success<*>) {
        emit(CardFormUpdate.withCloseScreen(true))
      } else if (response is Failure<PaymentError>) {
        emit(CardFormUpdate.withCardError(toErrorType(response.value)))
      }
    }

  /**
   * The when is exhaustive, so each new PaymentError value needs a branch here before the code
   * compiles.
   */
  private fun toErrorType(error: PaymentError) =
    when (error) {
      PaymentError.TIMEOUT -> CardError.TIMEOUT
      PaymentError.OFFLINE -> CardError.OFFLINE
      PaymentError.MAINTENANCE -> CardError.MAINTENANCE
      PaymentError.GENERAL_UNKNOWN -> CardError.GENERAL_API

      PaymentError.INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE ->
        CardError.INVALID_CREDIT_CARD_NUMBER_FOR_THIS_PAYMENT_TYPE
      PaymentError.INVALID_CREDIT_CARD_NUMBER -> CardError.INVALID_CREDIT_CARD_NUMBER
      PaymentError.INVALID_IBAN_NUMBER -> CardError.INVALID_IBAN_NUMBER
    }

  private fun toCardModel(state: AddCardViewState): CardDomainModel? {
    // A parse failure, such as month 13 in "1325", is logged and turns into a null model.
    val expiryDate = try {
      parseExpiryDate(state.validToDate)
    } catch (e: DateTimeException) {
      logger.logError(e, "Unable to convert state model", state.javaClass.simpleName)
      return null
    }
    // With no selected card type, let is skipped and the function returns null.
    return state.selectedCardType?.let {
      CardDomainModel(
          type = toCardBrand(it),
          cardNumber = state.enteredCardNumber,
          cardHolder = state.cardHolder,
          validTo = expiryDate,
          isDefault = state.isDefaultMethodChecked
      )
    }
  }

  /**
   * Example: "0225" parses with the day defaulted to 1 to 2025-02-01, moves to the last day,
   * 2025-02-28, and becomes 23:59:59 once the nanoseconds are dropped.
   */
  private fun parseExpiryDate(validToDate: String) =
    LocalDate.parse(
        validToDate, DateTimeFormatterBuilder()
        .appendPattern("MMyy")
        .parseDefaulting(ChronoField.DAY_OF_MONTH, 1)
        .toFormatter()
    ).with(TemporalAdjusters.lastDayOfMonth()).atTime(LocalTime.MAX).withNano(0)

  /**
   * Maps the UI card enum one-to-one onto the payment enum. The exhaustive when forces a branch
   * for each new CardType.
   */
  private fun toCardBrand(cardBrand: CardType) =
    when (cardBrand) {
      CardType.VISA -> PaymentCardType.VISA
      CardType.SEPA -> PaymentCardType.SEPA
      CardType.MASTERCARD -> PaymentCardType.MASTERCARD
      CardType.AIRPLUS -> PaymentCardType.AIRPLUS
      CardType.DINERS_CLUB -> PaymentCardType.DINERS_CLUB
      CardType.VISA_ELECTRON -> PaymentCardType.VISA_ELECTRON
      CardType.VISA_DEBIT -> PaymentCardType.VISA_DEBIT
      CardType.BRAVAREN_VISA -> PaymentCardType.BRAVAREN_VISA
      CardType.AMERICAN_EXPRESS -> PaymentCardType.AMERICAN_EXPRESS
    }
}
