/*
 * Holds the state of an account registration form as a StateFlow of RegisterUiState and reacts to
 * edits, validation requests and submission from the UI. On creation it restores saved gender,
 * name and email values through RegistrationPersistence. Each edit re-checks that field with
 * FormValidator, and the four resulting flags decide whether the register button is enabled. Field
 * values are written back through RegistrationPersistence on the IO dispatcher. Submission sends
 * an Account to RegisterAccountUseCase and maps the result onto the state. Every launched
 * coroutine uses the logging exception handler, and screen and action events go to
 * AnalyticsTracker.
 */
package registration

import account.Account
import account.Gender
import account.RegisterResult as AccountRegisterResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.register.ErrorType
import app.register.RegisterResult
import app.register.RegisterUiState
import app.registration.FormValidator
import app.registration.RegisterAccountUseCase
import app.registration.RegistrationPersistence
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider
import logging.Logger2
import logging.LoggerFactory
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class RegistrationViewModel(
    private val registerAccountUseCase: RegisterAccountUseCase,
    private val formValidatorUseCase: FormValidator,
    private val registerAccountDataPersistUseCase: RegistrationPersistence,
    private val trackingService: AnalyticsTracker,
    private val logger: Logger2 = LoggerFactory.create(),
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * This one tracker instance is passed to every screen and action tracking call.
     */
    private val registrationTracker = RegistrationTracker()

    /**
     * These validity flags live outside the UI state. Each update method sets its flag before
     * calling mutableState.update, so isFormValid already sees the new value when it recomputes
     * the button.
     */
    private var firstNameValid = false
    private var lastNameValid = false
    private var emailValid = false
    private var passwordValid = false

    /**
     * Each name field's latest save. The next save of that field waits for it, so the saves land
     * in typing order.
     */
    private var firstNameSaveJob: Job? = null
    private var lastNameSaveJob: Job? = null

    /**
     * Written only through update, so each change is a copy of the latest state.
     */
    private val mutableState = MutableStateFlow(RegisterUiState())
    val state = mutableState.asStateFlow()

    override fun onCreate(owner: LifecycleOwner) {
        trackingService.trackScreenWith(registrationTracker)
        // The persisted values are read on the IO dispatcher, and the flags and state are then set
        // back on the scope's own dispatcher.
        viewModelScope.launch(exceptionHandler) {
            val persistedData = withContext(coroutineDispatchersProvider.ioDispatcher()) {
                registerAccountDataPersistUseCase.loadPersistedData()
            }

            firstNameValid = formValidatorUseCase.isFirstNameValid(persistedData.firstName)
            lastNameValid = formValidatorUseCase.isLastNameValid(persistedData.lastName)
            emailValid = formValidatorUseCase.isEmailValid(persistedData.email)
            // The password comes from the current in-memory state, not from the persisted data.
            passwordValid = formValidatorUseCase.isPasswordValid(state.value.formData.password)

            // Errors are shown only for non-empty restored values that fail validation. For
            // example, a restored first name of "" is invalid but shows no error.
            mutableState.update { state ->
                state.copy(
                    formData = state.formData.copy(
                        gender = persistedData.gender,
                        firstName = persistedData.firstName,
                        showFirstNameError = persistedData.firstName.isNotEmpty() && !firstNameValid,
                        lastName = persistedData.lastName,
                        showLastNameError = persistedData.lastName.isNotEmpty() && !lastNameValid,
                        email = persistedData.email,
                        showEmailError = persistedData.email.isNotEmpty() && !emailValid,
                        registerAccountButtonEnabled = isFormValid()
                    )
                )
            }
        }
    }

    fun updateLastName(value: String) {
        // Validity is checked on the trimmed text, but the untrimmed text is stored and saved. So
        // " Smith" can pass validation while the form keeps the leading space.
        lastNameValid = formValidatorUseCase.isLastNameValid(value.trim())
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    lastName = value,
                    registerAccountButtonEnabled = isFormValid()
                )
            )
        }
        // The new save joins the previous job first. If the user types "S" then "Sm", "Sm" is
        // saved last even though both saves run on the IO dispatcher.
        val previous = lastNameSaveJob
        lastNameSaveJob = viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher() + exceptionHandler) {
            previous?.join()
            registerAccountDataPersistUseCase.saveLastName(value)
        }
    }

    fun updateFirstName(value: String) {
        val validName = formValidatorUseCase.isFirstNameValid(value.trim())
        firstNameValid = validName
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    firstName = value,
                    registerAccountButtonEnabled = isFormValid()
                )
            )
        }
        val previous = firstNameSaveJob
        firstNameSaveJob = viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher() + exceptionHandler) {
            previous?.join()
            registerAccountDataPersistUseCase.saveFirstName(value)
        }
    }

    fun updateEmail(value: String) {
        emailValid = formValidatorUseCase.isEmailValid(value.trim())
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    email = value,
                    registerAccountButtonEnabled = isFormValid()
                )
            )
        }
        // Each call launches its own save on the IO dispatcher, and a failed save is only logged
        // by the exception handler.
        viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher() + exceptionHandler) {
            registerAccountDataPersistUseCase.saveEmail(value)
        }
    }

    fun updatePassword(value: String) {
        // The password is validated untrimmed and is not persisted, unlike the other fields.
        passwordValid = formValidatorUseCase.isPasswordValid(value)
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    password = value,
                    registerAccountButtonEnabled = isFormValid()
                )
            )
        }
    }

    /**
     * Gender does not take part in isFormValid, so changing it leaves the button state as it was.
     */
    fun updateGender(gender: Gender) {
        viewModelScope.launch(coroutineDispatchersProvider.ioDispatcher() + exceptionHandler) {
            registerAccountDataPersistUseCase.saveGender(gender)
        }
        mutableState.update { state ->
            val formData = state.formData
            state.copy(formData = formData.copy(gender = gender))
        }
    }

    fun updateNewsletter(newsletter: Boolean) {
        mutableState.update { state ->
            val formData = state.formData
            state.copy(formData = formData.copy(newsletterChecked = newsletter))
        }
    }

    /**
     * Errors are shown on request only. A blank value such as "   " shows no error, even when the
     * flag says it is invalid.
     */
    fun validateFirstName() {
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    showFirstNameError = state.formData.firstName.isNotBlank() && !firstNameValid
                )
            )
        }
    }

    fun validateLastName() {
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    showLastNameError = state.formData.lastName.isNotBlank() && !lastNameValid
                )
            )
        }
    }

    fun validateEmail() {
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    showEmailError = state.formData.email.isNotBlank() && !emailValid
                )
            )
        }
    }

    /**
     * This check uses isNotEmpty rather than isNotBlank, so a password of only spaces can show an
     * error.
     */
    fun validatePassword() {
        mutableState.update { state ->
            val formData = state.formData
            state.copy(
                formData = formData.copy(
                    showPasswordError = state.formData.password.isNotEmpty() && !passwordValid
                )
            )
        }
    }

    fun submitRegistration() {
        // The form is snapshotted before launching, so edits made during the request do not affect
        // the Account that is sent. Names and email are trimmed, the password is not.
        val formData = state.value.formData
        val account = Account(
            lastName = formData.lastName.trim(),
            firstName = formData.firstName.trim(),
            password = formData.password,
            gender = formData.gender,
            email = formData.email.trim(),
            receiveNewsletters = formData.newsletterChecked
        )
        // Sets registerResult to Cancelled before the request starts, replacing any earlier
        // Success or Failure.
        startRegistration()
        viewModelScope.launch(exceptionHandler) {
            when (withContext(coroutineDispatchersProvider.ioDispatcher()) {
                registerAccountUseCase.registerAccount(account)
            }) {
                // UNKNOWN_ERROR becomes ErrorType.OFFLINE and API_ERROR becomes GENERIC.
                // LOGIN_ERROR only sets the loginError flag, and any other result leaves the state
                // untouched.
                AccountRegisterResult.OK -> setRegistrationCompletedState()
                AccountRegisterResult.LOGIN_ERROR -> setLoginErrorState()
                AccountRegisterResult.UNKNOWN_ERROR -> setErrorState(ErrorType.OFFLINE)
                AccountRegisterResult.API_ERROR -> setErrorState(ErrorType.GENERIC)
                else -> Unit
            }
        }
    }

    /**
     * Each of the four fields must have passed its validator since creation or the last edit. All
     * flags start false, so the button stays disabled until every field has been validated.
     */
    private fun isFormValid(): Boolean =
        firstNameValid && lastNameValid && emailValid && passwordValid

    private fun startRegistration() {
        trackingService.trackActionWith(
            registrationTracker,
            RegistrationTracker.RegistrationEvent.REGISTRATION_MY_BRAVAREN_STARTED
        )

        // The newsletter event is sent in addition to the registration event, and only when the
        // box is checked at submit time.
        if (state.value.formData.newsletterChecked) {
            trackingService.trackActionWith(
                registrationTracker,
                RegistrationTracker.RegistrationEvent.REGISTRATION_NEWSLETTER_STARTED
            )
        }

        mutableState.update { state ->
            state.copy(registerResult = RegisterResult.Cancelled)
        }
    }

    private fun setRegistrationCompletedState() {
        trackingService.trackActionWith(
            registrationTracker,
            RegistrationTracker.RegistrationEvent.REGISTRATION_MY_BRAVAREN_COMPLETED
        )
        mutableState.update { state ->
            state.copy(registerResult = RegisterResult.Success)
        }
    }

    private fun setErrorState(errorType: ErrorType) {
        mutableState.update { state ->
            state.copy(registerResult = RegisterResult.Failure(errorType))
        }
    }

    /**
     * registerResult is not changed here, so it stays Cancelled as set by startRegistration.
     */
    private fun setLoginErrorState() {
        mutableState.update { state ->
            state.copy(loginError = true)
        }
    }

    /**
     * Passed to every launch in this class. Without it, an uncaught exception in those coroutines
     * would go to the default uncaught-exception handling instead of the logger.
     */
    private val exceptionHandler = ExceptionLogHandler()

    /**
     * Declared inner so it can reach the view model's logger. Subclassing
     * AbstractCoroutineContextElement with the CoroutineExceptionHandler key lets the coroutine
     * machinery find it in the context.
     */
    private inner class ExceptionLogHandler : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {

        // The failed coroutine is not retried, so its save, load or registration is simply dropped
        // after logging.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            logger.error(
                exception,
                "Unexpected exception in a coroutine",
                RegistrationViewModel::class.java.simpleName
            )
        }
    }
}
