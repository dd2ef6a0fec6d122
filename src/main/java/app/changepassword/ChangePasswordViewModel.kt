/*
 * Drives a password-change screen. Text callbacks store the new and repeated passwords and post
 * two flags, one for pattern validity and one for equality. Each flag change rebuilds the field
 * errors and the change-button state. A button click opens a validation dialog, and the current
 * password submitted from it starts the store request. Every stream is merged into one uiState
 * action stream. A dismissed dialog yields a general error, and a trigger fired at construction
 * emits the user's name parts.
 */
package app.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.auth.UserSession
import app.account.password.PasswordChangeStore
import app.account.password.ChangePasswordResponseError
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import logging.Logger2
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith

class ChangePasswordViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val changePasswordMessageProvider: ChangePasswordErrorMapper,
    private val changePasswordRepository: PasswordChangeStore,
    private val accountRepository: UserSession,
    private val trackingService: AnalyticsTracker
) : BaseViewModel(), AddBookingContract {

    /**
     * Passes this view model as the transition provider and hands over the saved-state handle, so
     * the view state is backed by that handle rather than only by memory.
     */
    private val viewStateHelper =
        ParcelableStateHolder(
            initialState = ChangePasswordViewState(showValidationError = null),
            stateTransitionProvider = this,
            logger = logger,
            handle = stateHandle,
        )

    private val trackingListener = ChangePasswordScreen()

    override val viewState: LiveData<ChangePasswordViewState> get() = viewStateHelper.stateLiveData

    private val passwordLive = MutableLiveData<String>()

    private val repeatPasswordLive = MutableLiveData<String>()

    private val passwordValidLive = MutableLiveData<Boolean>()
    private val passwordsMatchLive = MutableLiveData<Boolean>()

    private val changeButtonEvent = EventTrigger()
    /**
     * Fired at construction, so buildUserNameParts runs once uiState is observed, without any user
     * input.
     */
    private val userDataEvent = EventTrigger().apply { trigger() }
    private val dialogDismissEvent = EventTrigger()

    /**
     * Nullable on purpose: a null or empty submission makes requestPasswordChange fall back to the
     * password stored in the session.
     */
    private val submittedPasswordLive = SingleLiveEvent<String?>()

    /**
     * Both validity sources call the same builder, so a change to either flag re-emits all three
     * field actions, not only the one that changed.
     */
    override val uiState: LiveData<ChangePasswordAction> = merge(
        passwordValidLive.switchMap {
            buildValidationState()
        },
        passwordsMatchLive.switchMap {
            buildValidationState()
        },
        changeButtonEvent.map { ChangePasswordAction.createOpenValidationDialog() },
        dialogDismissEvent.map {
            ChangePasswordAction.createShowValidationError(
                ValidationError.PredefinedError(ErrorKind.GENERAL_UNKNOWN)
            )
        },
        submittedPasswordLive.switchMap {
            requestPasswordChange(it)
        },
        userDataEvent.switchMap { buildUserNameParts() })

    /**
     * Read once at construction; every later pattern check reuses this compiled pattern.
     */
    private val passwordPattern = changePasswordMessageProvider.getPasswordPattern()

    init {
        trackingService.trackScreenWith(trackingListener)
    }

    private fun requestPasswordChange(enteredPassword: String?) =
        viewStateHelper.launchLiveData(viewModel = this) {
            val currentPassword = if (enteredPassword.isNullOrEmpty()) accountRepository.getPassword() else enteredPassword
            // If no new password has been entered yet, response stays null, neither branch below
            // matches, and nothing is emitted.
            val response = passwordLive.value?.let{
                changePasswordRepository.changePassword(currentPassword, it)
            }
            if (response is Success) {
                emit(ChangePasswordAction.createCloseScreen())
            } else if (response is Failure) {
                emit(ChangePasswordAction.createShowValidationError(mapError(response.value)))
            }
        }

    /**
     * Most store errors map one-to-one to predefined kinds. PASSWORD_RESET_FAILED instead takes
     * both strings of the mapper's pair and passes them, in order, to MessageError.
     */
    private fun mapError(error: ChangePasswordResponseError) =
        when (error) {
            ChangePasswordResponseError.PASSWORD_MISMATCH ->
                ValidationError.PredefinedError(ErrorKind.PASSWORD_MISMATCH)
            ChangePasswordResponseError.OFFLINE ->
                ValidationError.PredefinedError(ErrorKind.OFFLINE)
            ChangePasswordResponseError.TIMEOUT ->
                ValidationError.PredefinedError(ErrorKind.TIMEOUT)
            ChangePasswordResponseError.GENERAL_UNKNOWN ->
                ValidationError.PredefinedError(ErrorKind.GENERAL_UNKNOWN)
            ChangePasswordResponseError.MAINTENANCE_MODE ->
                ValidationError.PredefinedError(ErrorKind.API_MAINTENANCE_MODE)
            ChangePasswordResponseError.PASSWORD_RESET_FAILED -> {
                val pair = changePasswordMessageProvider.mapToErrorStrings(ChangePasswordResponseError.PASSWORD_RESET_FAILED)
                ValidationError.MessageError(pair.first, pair.second)
            }
        }

    private fun buildUserNameParts() =
        viewStateHelper.launchLiveData(viewModel = this) {
            // The list is emitted in a fixed order: username, then display name, then last name.
            emit(
                ChangePasswordAction.createSetUserData(
                    listOf(
                        accountRepository.getUsername(),
                        accountRepository.getDisplayName(),
                        accountRepository.getLastName(),
                    )
                )
            )
        }

    /**
     * Both values must be non-empty, so two empty fields ("" and "") count as not matching and
     * cannot enable the button.
     */
    private fun passwordsEqual(first: String?, second: String?) =
                !first.isNullOrEmpty()
            && !second.isNullOrEmpty()
            && first.contentEquals(second)

    private fun buildValidationState() =
        viewStateHelper.launchLiveData(viewModel = this) {

            // Reads the latest values at run time rather than the switchMap argument, which is why
            // both trigger sources can share this builder.
            val password = passwordLive.value
            // An error shows only when the flag is false and the field is non-empty. For example,
            // a cleared password field shows no error even though its flag is false.
            emit(
                ChangePasswordAction.createSetPasswordError(
                    showError = passwordValidLive.value == false
                        && !password.isNullOrEmpty()
                )
            )

            val repeatPassword = repeatPasswordLive.value
            emit(
                ChangePasswordAction.createSetRepeatPasswordError(
                    showError = passwordsMatchLive.value == false
                        && !repeatPassword.isNullOrEmpty()
                )
            )

            // Null flags, meaning fields not yet edited, count as not true, so the button starts
            // disabled.
            emit(
                ChangePasswordAction.createSetChangeButtonEnabled(
                    enabled = passwordValidLive.value == true
                        && passwordsMatchLive.value == true
                )
            )

        }

    /**
     * postValue allows calls off the main thread; SingleLiveEvent delivers each submission once,
     * so a re-observing UI does not repeat the request.
     */
    override fun onPasswordSubmitted(password: String?) = submittedPasswordLive.postValue(password)

    override fun onChangeButtonClicked() {
        // The tap is tracked before the dialog trigger fires.
        trackingService.trackActionWith(trackingListener, ChangePasswordScreen.ChangePasswordActionType.CHANGE_PASSWORD)
        changeButtonEvent.trigger()
    }

    override fun onPasswordChanged(password: String) {

        // Set synchronously before the flags are posted, so the validation builder later reads
        // this new text.
        passwordLive.value = password

        val passwordValid = matchesPasswordPattern(password)
        passwordValidLive.postValue(passwordValid)
        // Rechecked here too, because editing the first field can break or restore equality with
        // an unchanged repeat field.
        val passwordsMatch = passwordsEqual(repeatPasswordLive.value, password)
        passwordsMatchLive.postValue(passwordsMatch)
    }

    override fun onRepeatPasswordChanged(repeatPassword: String) {
        repeatPasswordLive.value = repeatPassword
        val passwordsMatch = passwordsEqual(repeatPassword, passwordLive.value)
        passwordsMatchLive.postValue(passwordsMatch)
    }

    /**
     * A null or empty password is rejected before the pattern runs; matches() requires the whole
     * string to fit the pattern.
     */
    private fun matchesPasswordPattern(password: String?) =
        !password.isNullOrEmpty()
            && passwordPattern.matcher(password).matches()


    /**
     * Dismissing the dialog does not just close it; uiState maps the trigger to a GENERAL_UNKNOWN
     * validation error.
     */
    override fun onDialogDismissed() {
        dialogDismissEvent.trigger()
    }
}
