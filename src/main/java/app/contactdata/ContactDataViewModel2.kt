/*
 * Backs a contact-data edit screen: it loads the account's contact data, turns each field edit
 * into a ScreenUpdate carrying a validation flag, and sends the edited data with a password to the
 * repository. Setters write raw input into per-field MutableLiveData sources or fire
 * EventTriggers, and combinedState merges every source, mapped to a ScreenUpdate, into uiState,
 * while stateHolder keeps the view state exposed as viewState. Loading runs from init and
 * loadContactData through submitTrigger, and saving runs whenever onPasswordSubmitted sets
 * submittedPassword. setCountrySelectionListener must be called before onCountrySelected, because
 * the listener is a lateinit field.
 */
package app.contactdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.account.model.Failure
import app.account.model.Success
import app.account.AccountContactDataRepository
import app.contact.AccountErrorType
import app.contact.ContactData
import app.country.CountryCatalog
import app.country.CountrySelectionListener
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.auth.UserSession
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import logging.Logger2
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import booking.model.Salutation
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import util.InputValidator

/**
 * contactDataMessageProvider supplies every regex used by the match helpers, and countryProvider
 * turns a selected country into the code kept in countryState.
 */
class ContactDataViewModel2(
    stateHandle: SavedStateHandle,
    private val logger: Logger2,
    private val contactDataRepository: AccountContactDataRepository,
    private val contactDataMessageProvider: ValidationPatterns,
    private val accountRepository: UserSession,
    private val trackingService: AnalyticsTracker,
    private val countryProvider: CountryCatalog,
) : ContactDataViewModel(), AddBookingContract {

    /**
     * Starts as ScreenStateEmpty and is given stateHandle; updateContactData and onCountrySelected
     * read the state it currently holds to get the loaded form values.
     */
    private val stateHolder = ParcelableStateHolder(
        ContactDataViewState(ScreenState.ScreenStateEmpty),
        this,
        logger,
        stateHandle
    )

    /**
     * Each field source holds raw setter input; the mapping in combinedState normalizes and
     * validates it, so these never hold the normalized text.
     */
    private val genderState = MutableLiveData<Gender>()
    private val firstNameState = MutableLiveData<String>()
    private val lastNameState = MutableLiveData<String>()
    private val phoneNumberState = MutableLiveData<String>()
    private val cityState = MutableLiveData<String>()
    private val postcodeState = MutableLiveData<String>()
    private val streetState = MutableLiveData<String>()

    /**
     * Holds the code that countryProvider found for the last selection, or null; saving reads it
     * directly instead of going through the screen values.
     */
    private val countryState = MutableLiveData<String?>()

    private val stateUpdates = MutableLiveData<ScreenState>()

    /**
     * Each fire runs loadScreenState through switchMap; it is fired from init and from
     * loadContactData.
     */
    private val submitTrigger = EventTrigger()
    /**
     * Carries the password typed for confirmation; each new value starts an updateContactData run
     * through switchMap.
     */
    private val submittedPassword = SingleLiveEvent<String?>()

    private val trackingScreen = PersonalDetailsTracker()

    /**
     * Fired by onEmailClicked; it restarts the username flow and also maps to clearSubmitting.
     */
    private val refreshTrigger = EventTrigger()

    /**
     * A getter, so each read goes to the stateHolder's stateLiveData.
     */
    private val stateHolderViewState get() = stateHolder.stateLiveData

    private val countrySelectedTrigger = EventTrigger()

    private val personalDataUpdateTrigger = EventTrigger()

    private val cancelTrigger = EventTrigger()

    /**
     * transformLatest cancels the collection started by the previous refresh, so only the
     * getUsernameFlow subscription from the latest refresh feeds setUsername updates.
     */
    private val suggestions = refreshTrigger.asFlow()
        .transformLatest { emitAll(accountRepository.getUsernameFlow()) }
        .asLiveData(viewModelScope.coroutineContext)

    // Every input source is turned into a screen update
    private val combinedState = merge(
        genderState.map { ScreenUpdate.setTitle(it) },
        firstNameState.map {
            // Validation runs on the normalized value, and that same value is what goes back to
            // the screen, so the field shows the normalized text rather than what was typed.
            val normalizedValue = normalizeText(it)
            // The flag is true when the name fails firstNamePattern; both first and last name use
            // that one pattern.
            ScreenUpdate.setFirstName(normalizedValue, !matchesNamePattern(normalizedValue))
        },
        lastNameState.map {
            val normalizedValue = normalizeText(it)
            ScreenUpdate.setLastName(normalizedValue, !matchesNamePattern(normalizedValue))
        },
        refreshTrigger.map { ScreenUpdate.clearSubmitting() },
        personalDataUpdateTrigger.map { ScreenUpdate.clearValidating() },
        streetState.map {
            val normalizedValue = normalizeText(it)
            // matchesEmailPattern checks streetPattern, so an empty street shows no error.
            ScreenUpdate.setAddressStreet(normalizedValue, !matchesEmailPattern(normalizedValue))
        },
        cityState.map {
            val normalizedValue = normalizeText(it)
            // matchesPostalCodePattern checks cityPattern; an empty city passes.
            ScreenUpdate.setAddressCity(normalizedValue, !matchesPostalCodePattern(normalizedValue))
        },
        suggestions.map {
            ScreenUpdate.setUsername(it)
        },
        countrySelectedTrigger.map { ScreenUpdate.clearSaving() },
        postcodeState.map {
            val normalizedValue = normalizeText(it)
            // matchesStreetPattern checks postcodePattern; an empty postcode passes.
            ScreenUpdate.setPostcode(normalizedValue, !matchesStreetPattern(normalizedValue))
        },
        phoneNumberState.map { ScreenUpdate.setPhoneNumber(it, !matchesTitlePattern(it)) },
        countryState.map { ScreenUpdate.setRegion(getDisplayCountry2(it)) },
        stateUpdates.map { ScreenUpdate.setScreenState(it) },
        submitTrigger.switchMap { loadScreenState() },
        cancelTrigger.map { ScreenUpdate.setGeneralApiError() },
        submittedPassword.switchMap { updateContactData(it) },
    )

    /**
     * Tracking the screen and requesting the first load happen once for each ViewModel instance.
     */
    init {
        // Track the screen and load the contact data right away
        trackingService.trackScreenWith(trackingScreen)
        submitTrigger.trigger()
    }

    /**
     * Emits resetScreen before the repository call, so old values or errors are cleared while the
     * load runs; afterwards exactly one of setValues or setError follows.
     */
    private fun loadScreenState(): LiveData<ScreenUpdate> {
        return stateHolder.launchLiveData(this) {
            emit(ScreenUpdate.resetScreen())
            val personalData = contactDataRepository.getAccountContactData()

            emit(
                when (personalData) {
                    is Success -> ScreenUpdate.setValues(toFormState(personalData.value))
                    is Failure -> ScreenUpdate.setError(toErrorKind(personalData.value))
                }
            )
        }
    }

    /**
     * Null passes through as null; otherwise the ISO code becomes a display name in the default
     * locale, e.g. "DE" gives "Germany" under an English locale.
     */
    private fun getDisplayCountry2(value: String?): String? {
        return value?.let { isoCountryCode -> Locale("", isoCountryCode).displayCountry }
    }

    /**
     * Null or empty counts as a match, so a blank optional field shows no error; otherwise the
     * value must fully match streetPattern.
     */
    private fun matchesEmailPattern(value: String?): Boolean {
        return value.isNullOrEmpty() || contactDataMessageProvider.streetPattern().matcher(value)
            .matches()
    }

    /**
     * matcher(value).matches() needs the whole string to match cityPattern, not just a part of it.
     */
    private fun matchesPostalCodePattern(value: String?): Boolean {
        return value.isNullOrEmpty() || contactDataMessageProvider.cityPattern().matcher(value)
            .matches()
    }

    /**
     * Unlike the blank-tolerant checks, null never matches here; an empty string passes only if
     * firstNamePattern accepts it.
     */
    private fun matchesNamePattern(value: String?): Boolean {
        return value != null && contactDataMessageProvider.firstNamePattern().matcher(value).matches()
    }

    /**
     * Empty or null passes; otherwise the value must fully match postcodePattern.
     */
    private fun matchesStreetPattern(value: String?): Boolean {
        return value.isNullOrEmpty() || contactDataMessageProvider.postcodePattern().matcher(value)
            .matches()
    }

    /**
     * Checks telephonePattern; null never passes, so a missing phone number counts as an error.
     */
    private fun matchesTitlePattern(value: String?): Boolean {
        return value != null && contactDataMessageProvider.telephonePattern().matcher(value).matches()
    }

    /**
     * NFD splits accented letters into a base letter plus a combining mark, and "ß" has no
     * decomposition, so it is replaced explicitly, e.g. "Straße" becomes "Strasse" at that step;
     * trim runs last.
     */
    private fun normalizeText(value: String): String {
        return InputValidator.run {
            Normalizer.normalize(value, Normalizer.Form.NFD).replace("ß", "ss").stripDiacritics()
        }.trim()
    }

    /**
     * Precondition: firstName and lastName are non-null, or the !! throws NullPointerException;
     * the country code comes from the argument, not from value.countryName.
     */
    private fun toContactData(value: ContactDataScreenValues, countryCode: String?): ContactData {
        return ContactData(
            gender = toApiSalutation(value.genderSelected),
            firstName = value.firstName!!,
            lastName = value.lastName!!,
            addressStreet = value.addressStreet,
            addressCity = value.addressCity,
            addressPostcode = value.addressPostcode,
            addressCountryIsoCode = countryCode,
            telephoneNumber = value.telephoneNumber,
            emailAddress = value.emailAddress
        )
    }

    /**
     * Inverse of toGender; both mappings cover exactly the two values each.
     */
    private fun toApiSalutation(gender: Gender): Salutation {
        return when (gender) {
            Gender.MALE -> Salutation.MR
            Gender.FEMALE -> Salutation.MRS
        }
    }

    /**
     * Used for load failures, which are shown on the screen; save failures go through
     * toDialogErrorState instead.
     */
    private fun toErrorKind(errorType: AccountErrorType): ErrorCode {
        return when (errorType) {
            AccountErrorType.OFFLINE -> ErrorCode.OFFLINE
            AccountErrorType.TIMEOUT -> ErrorCode.TIMEOUT
            AccountErrorType.MAINTENANCE_MODE -> ErrorCode.MAINTENANCE
            AccountErrorType.GENERAL_UNKNOWN -> ErrorCode.GENERAL_API
        }
    }

    private fun toGender(salutation: Salutation): Gender {
        return when (salutation) {
            Salutation.MR -> Gender.MALE
            Salutation.MRS -> Gender.FEMALE
        }
    }

    /**
     * Computes the validation flags from the loaded data, e.g. a null lastName fails
     * matchesNamePattern, sets lastNameError and disables submit; address errors are shown but
     * never disable the button. A missing gender defaults to FEMALE.
     */
    private fun toFormState(contactData: ContactData): ContactDataScreenValues {
        val firstNameError = !matchesNamePattern(contactData.firstName)
        val lastNameError = !matchesNamePattern(contactData.lastName)
        val telephoneError = !matchesTitlePattern(contactData.telephoneNumber)
        val addressStreetError = !matchesEmailPattern(contactData.addressStreet)
        val addressCityError = !matchesPostalCodePattern(contactData.addressCity)
        val addressPostcodeError = !matchesStreetPattern(contactData.addressPostcode)

        return ContactDataScreenValues(
            genderSelected = contactData.gender?.let { toGender(it) } ?: Gender.FEMALE,
            firstName = contactData.firstName,
            showFirstNameValidationError = firstNameError,
            lastName = contactData.lastName,
            showLastNameValidationError = lastNameError,
            addressStreet = contactData.addressStreet,
            showAddressStreetValidationError = addressStreetError,
            addressPostcode = contactData.addressPostcode,
            showPostCodeValidationError = addressPostcodeError,
            addressCity = contactData.addressCity,
            showCityValidationError = addressCityError,
            countryName = contactData.addressCountryIsoCode?.let { getDisplayCountry2(it) },
            telephoneNumber = contactData.telephoneNumber,
            showTelefoneNumberValidationError = telephoneError,
            emailAddress = contactData.emailAddress,
            isSubmitButtonEnabled = !(firstNameError || lastNameError || telephoneError)
        )
    }

    /**
     * Wraps each save failure in a PredefinedError for the dialog, one ErrorKind per
     * AccountErrorType.
     */
    private fun toDialogErrorState(errorType: AccountErrorType): ValidationError {
        return when (errorType) {
            AccountErrorType.OFFLINE -> ValidationError.PredefinedError(ErrorKind.OFFLINE)
            AccountErrorType.TIMEOUT -> ValidationError.PredefinedError(ErrorKind.TIMEOUT)
            AccountErrorType.MAINTENANCE_MODE -> ValidationError.PredefinedError(ErrorKind.API_MAINTENANCE_MODE)
            AccountErrorType.GENERAL_UNKNOWN -> ValidationError.PredefinedError(ErrorKind.GENERAL_UNKNOWN)
        }
    }

    private fun updateContactData(enteredPassword: String?): LiveData<ScreenUpdate> {
        return stateHolder.launchLiveData(this) {
            // A null or empty password falls back to the stored password.
            val password = if (enteredPassword.isNullOrEmpty()) accountRepository.getPassword() else enteredPassword
            // Requires the screen to hold loaded data; while empty or showing an error, nothing
            // is sent.
            val screenState = stateHolder.currentState

            val state: ContactDataScreenValues =
                (screenState.screenState as? ScreenState.ScreenStateData)?.state ?: return@launchLiveData
            // countryState is written only by setCountry; a load fills countryName but not this
            // code.
            val contactData = toContactData(state, countryState.value)
            // Success emits stopLoading, and a failure emits setServerError built from the error
            // type.
            val validationResult = contactDataRepository.updateAccountContactData(password, contactData)
            when (validationResult) {
                is Success -> emit(ScreenUpdate.stopLoading())
                is Failure -> {
                    emit(ScreenUpdate.setServerError(toDialogErrorState(validationResult.value)))
                }
            }
        }
    }

    /**
     * Restarts the username flow through refreshTrigger; transformLatest drops the previous
     * subscription.
     */
    override fun onEmailClicked() {
        refreshTrigger.trigger()
    }

    /**
     * Tracks the action and clears the validating flag but sends nothing; the save starts only
     * once onPasswordSubmitted delivers a password.
     */
    override fun onSubmitClicked() {
        trackingService.trackActionWith(
            trackingScreen,
            PersonalDetailsTracker.PersonalDetailsEvent.PERSONAL_DATA_UPDATED
        )
        personalDataUpdateTrigger.trigger()
    }

    /**
     * Must be set through setCountrySelectionListener before onCountrySelected runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mediatorCountrySelection: CountrySelectionListener

    override val viewState: LiveData<ContactDataViewState>
        get() = stateHolderViewState

    override fun setPhoneNumber(value: String) {
        phoneNumberState.value = value
    }

    /**
     * countryProvider turns the selection into a code, with logger passed along; a null selection
     * clears countryState.
     */
    override fun setCountry(value: String?) {
        countryState.value = value?.let { countryProvider.findCountryCode(value, logger) }
    }

    override fun setGender(value: Gender) {
        genderState.value = value
    }

    override fun setCity(value: String) {
        cityState.value = value
    }

    override fun setPostalCode(value: String) {
        postcodeState.value = value
    }

    /**
     * Each call, even with the same or a null password, sets a new value and so starts a save
     * attempt.
     */
    override fun onPasswordSubmitted(password: String?) {
        submittedPassword.value = password
    }

    override fun setLastName(value: String) {
        lastNameState.value = value
    }

    /**
     * Passes the current countryName, or null when the screen is not in the data state, to the
     * listener, then fires the trigger that clears the saving flag.
     */
    override fun onCountrySelected() {
        val country =
            (stateHolderViewState.value?.screenState as? ScreenState.ScreenStateData)?.state?.countryName
        mediatorCountrySelection.onCountrySelected(country)
        countrySelectedTrigger.trigger()
    }

    /**
     * Reloads through the same submitTrigger path that init uses.
     */
    override fun loadContactData() {
        submitTrigger.trigger()
    }

    override fun setFirstName(value: String) {
        firstNameState.value = value
    }

    override fun setStreet(value: String) {
        streetState.value = value
    }

    override fun setCountrySelectionListener(listener: CountrySelectionListener) {
        mediatorCountrySelection = listener
    }

    /**
     * Cancelling is shown as a general API error update through cancelTrigger.
     */
    override fun onCancel() {
        cancelTrigger.trigger()
    }

    override val uiState: LiveData<ScreenUpdate>
        get() = combinedState
}
