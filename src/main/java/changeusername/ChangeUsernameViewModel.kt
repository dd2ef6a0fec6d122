/*
 * Drives a change-username form: text from the two input fields is trimmed and stored, checked
 * against a pattern from the message provider and compared, and the results are posted to LiveData
 * that feed the merged uiState stream. Each change to validity or match relaunches buildFormState
 * through the state holder, which emits the field values, their error flags and whether the change
 * button is enabled. Clicking change records an analytics action and asks for a validation dialog.
 * The password submitted after that starts the repository call, whose outcome becomes a dismiss or
 * an error update. Screen tracking is sent once, from the constructor.
 */
package changeusername

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.error.AccountError
import app.auth.UserSession
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError.MessageError
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError.PredefinedError
import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind as ErrorType
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import logging.Logger2
import app.account.model.Failure
import app.account.model.Success
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.account.AccountUsernameUseCase
import java.util.regex.Pattern

class ChangeUsernameViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val changeUsernameMessageProvider: UsernameErrors,
    private val changeUsernameRepository: AccountUsernameUseCase,
    private val userSession: UserSession,
    private val trackingService: AnalyticsTracker
) : BaseViewModel2(), AddBookingContract {

    /**
     * Holds the trimmed first input; buildFormState and changeUsername read it directly rather
     * than observing it.
     */
    private val usernameInput = MutableLiveData<String>()

    private val repeatUsernameInput = MutableLiveData<String>()

    /**
     * Only this flag and usernamesMatch trigger form rebuilds; they are set with postValue, so a
     * rebuild sees them only after the main thread handles the post.
     */
    private val usernameValid = MutableLiveData<Boolean>()

    private val usernamesMatch = MutableLiveData<Boolean>()

    private val validationDialogEvent = EventTrigger()

    private val closeScreenEvent = EventTrigger()

    private val submittedPasswordEvent = SingleLiveEvent<String?>()

    private val trackingListener = ChangeUsernameActions()

    init {
        trackingService.trackScreenWith(trackingListener)
    }

    /**
     * Read once at construction; property initializers and init blocks run in declaration order,
     * so the init block above runs before this.
     */
    private val usernamePattern: Pattern = changeUsernameMessageProvider.getUsernamePattern()

    private val stateHolder: ParcelableStateHolder<ChangeUsernameViewState> =
        ParcelableStateHolder(ChangeUsernameViewState(showValidationError = null), this, logger, stateHandle)

    /**
     * Five sources feed one stream; with switchMap, a new flag value or password replaces the
     * previously launched LiveData, so only the latest form build or username request stays
     * observed.
     */
    override val uiState: LiveData<ChangeUsernameUpdate> = merge(
        usernameValid.switchMap {
            this.observeFormState()
        },
        usernamesMatch.switchMap {
            this.observeFormState()
        },
        validationDialogEvent.map {
            ChangeUsernameUpdate.openValidationDialog()
        },
        closeScreenEvent.map {
            ChangeUsernameUpdate.showValidationError(PredefinedError(ErrorType.GENERAL_UNKNOWN))
        },
        submittedPasswordEvent.switchMap {
            this.observeUsernameChange(it)
        }
    )

    private val uiStateLiveData: LiveData<ChangeUsernameViewState> =
        stateHolder.stateLiveData

    override fun onUsernameChanged(username: String) {
        // The value is set synchronously so the validity check below already sees the trimmed
        // text; both flags are recomputed because editing the first field can make a previously
        // matching repeat field differ.
        usernameInput.value = username.trim()

        val isUsernameValid = isValidUsername(usernameInput.value)
        usernameValid.postValue(isUsernameValid)

        usernamesMatch.postValue(usernamesEqual(repeatUsernameInput.value, usernameInput.value))
    }

    override fun onRepeatUsernameChanged(repeatUsername: String) {
        repeatUsernameInput.value = repeatUsername.trim()

        // Only the match flag changes here, since validity depends solely on the first field.
        usernamesMatch.postValue(usernamesEqual(repeatUsernameInput.value, usernameInput.value))
    }

    override fun getUiStateLiveData() = uiStateLiveData

    /**
     * Routed to closeScreenEvent, which uiState maps to a general unknown validation error update.
     */
    override fun consumeCloseScreen() {
        closeScreenEvent.call()
    }

    override fun onPasswordSubmitted(password : String?) {
        submittedPasswordEvent.postValue(password)
    }

    override fun onChangeUsernameClicked() {
        trackingService.trackActionWith(trackingListener, ChangeUsernameActions.ChangeUsernameAction.CHANGE_USERNAME)
        validationDialogEvent.call()
    }

    private fun observeUsernameChange(password: String?): LiveData<ChangeUsernameUpdate> =
        stateHolder.launchLiveData(this) {
            changeUsername(
                password,
                emit = { emit(it) }
            )
        }

    private fun observeFormState():  LiveData<ChangeUsernameUpdate> = stateHolder.launchLiveData(this) {
        buildFormState(emit = { emit(it) })
    }

    private suspend fun changeUsername(
        password: String?,
        emit: suspend (ChangeUsernameUpdate) -> Unit
    ) {
        // Falls back to the account's stored value when none was passed in
        val submittedPassword = if (!password.isNullOrEmpty()) password else userSession.getPassword()
        val result =
            usernameInput.value?.trim()?.let { changeUsernameRepository.changeUsername(it, submittedPassword)}

        when (result) {
            is Success -> emit(ChangeUsernameUpdate.dismiss())
            is Failure -> emit(ChangeUsernameUpdate.showValidationError(mapUsernameError(result.value)))
            null -> Unit
        }
    }

    private suspend fun buildFormState(
        emit: suspend (ChangeUsernameUpdate) -> Unit
    ) {
        val usernameValue = usernameInput.value ?: ""
        // An empty field never shows an error even though it is invalid; a non-empty value failing
        // the pattern gives true, and a flag that was never posted is null and gives false.
        val usernameError = usernameValid.value == false && !usernameInput.value.isNullOrEmpty()
        emit(ChangeUsernameUpdate.setUsername(usernameValue, usernameError))

        val repeatUsernameValue = repeatUsernameInput.value ?: ""
        val repeatUsernameError = usernamesMatch.value ==false && !repeatUsernameInput.value.isNullOrEmpty()
        emit(ChangeUsernameUpdate.setRepeatUsername(repeatUsernameValue, repeatUsernameError))

        // Null counts as not true, so the button stays disabled until both flags have been posted
        // as true.
        val changeButtonEnabled = usernameValid.value == true && usernamesMatch.value ==true
        emit(ChangeUsernameUpdate.setChangeButtonEnabled(changeButtonEnabled))
    }

    private fun mapUsernameError(error: AccountError) =
        when (error) {
            AccountError.PASSWORD_MISMATCH -> PredefinedError(ErrorType.PASSWORD_MISMATCH)
            AccountError.OFFLINE -> PredefinedError(ErrorType.OFFLINE)
            AccountError.TIMEOUT -> PredefinedError(ErrorType.TIMEOUT)
            AccountError.GENERAL_UNKNOWN -> PredefinedError(ErrorType.GENERAL_UNKNOWN)
            AccountError.USER_ALREADY_EXIST -> {
                // Only this case takes text from the message provider, destructured into headline
                // and subheading; every other case maps to a predefined error kind.
                val (headline, subheading) = changeUsernameMessageProvider.getChangeUsernameErrorMessages(AccountError.USER_ALREADY_EXIST)
                MessageError(headline, subheading)
            }
            AccountError.MAINTENANCE_MODE -> PredefinedError(ErrorType.API_MAINTENANCE_MODE)
        }

    /**
     * Both must be non-empty: ("abc", "abc") gives true, while ("", "") and (null, null) give
     * false, so two empty fields never count as matching.
     */
    private fun usernamesEqual(repeatUsername: String?, username: String?) =
        !username.isNullOrEmpty()
                && !repeatUsername.isNullOrEmpty()
                && username.contentEquals(repeatUsername)

    private fun isValidUsername(username: String?) =
        !username.isNullOrEmpty()
                && usernamePattern.matcher(username).matches()
}
