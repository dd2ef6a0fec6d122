/*
 * Coordinates the account-deletion screen. UI calls feed event triggers and a password stream,
 * which merge into one stream of reducer values exposed as uiState. Persisted view state comes
 * separately from a state holder given the SavedStateHandle. Confirming tracks the action and
 * opens the validation dialog. Submitting a password runs the repository deletion and logs the
 * session out on success, while dismissing the dialog yields a general error.
 */
package deleteaccount

import app.account.data.AccountRepository
import app.account.error.AccountErrorType
import accountvalidation.viewmodel.AccountValidationViewModel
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
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import logging.Logger2
import app.auth.UserSession

/**
 * Screen tracking runs in init, so screenTracking must stay declared above the init block;
 * initializers run top to bottom.
 */
class DeleteAccountViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    private val deleteAccountRepository: AccountRepository,
    private val userSession: UserSession,
    private val trackingService: AnalyticsTracker
) :
    TrackingListener(), AddBookingContract{
    private val openValidationDialogTrigger = EventTrigger()
    private val showValidationErrorTrigger = EventTrigger()
    /**
     * Holds password submissions. Each new value restarts deletion through switchMap below, so a
     * deletion started for an earlier password stops being observed once a newer one arrives.
     */
    private val passwordInput = SingleLiveEvent<String>()
    private val screenTracking = DeleteAccountFeature()

    init {
        trackingService.trackScreenWith(screenTracking)
    }

    private val stateHandler = ParcelableStateHolder(
        initialState = DeleteAccountViewState(showValidationError = null),
        stateTransitionProvider = this,
        logger = logger,
        handle = stateHandle
    )

    /**
     * Three sources feed one stream: confirming opens the validation dialog, dismissing it shows a
     * general error, and each submitted password starts a deletion.
     */
    private val reducerState: LiveData<DeleteAccountReducer> =
        merge(
            openValidationDialogTrigger.map { DeleteAccountReducer.openValidationDialog() },
            showValidationErrorTrigger.map {
                DeleteAccountReducer.showError(
                    AccountValidationViewModel.ValidationError.PredefinedError(
                        AccountValidationViewModel.ErrorKind.GENERAL_UNKNOWN
                    )
                )
            },
            passwordInput.switchMap { password ->
                deleteAccount(password)
            }
        )

    /**
     * Persisted view state comes from the state holder built with stateHandle and is a separate
     * stream from uiState.
     */
    override val accountState: LiveData<DeleteAccountViewState> =
        stateHandler.stateLiveData

    override val uiState: LiveData<DeleteAccountReducer>
        get() = reducerState

    override fun onPasswordSubmitted(password: String?) {
        // postValue hands the value to the main thread, so this can be called from any thread, and
        // several posts before it runs keep only the last.
        passwordInput.postValue(password)
    }

    override fun confirmDeleteAccount() {
        // Tracking happens before the dialog trigger, so the action is recorded on every confirm,
        // even when no deletion follows.
        trackingService.trackActionWith(screenTracking, DeleteAccountFeature.DeleteAccountAction.DELETE_ACCOUNT)
        openValidationDialogTrigger.trigger()
    }

    override fun dismissValidationDialog() {
        // Dismissing the dialog without a password is reported as a GENERAL_UNKNOWN error.
        showValidationErrorTrigger.trigger()
    }

    private fun deleteAccount(password: String?) =
        stateHandler.launchLiveData(this) {
            // A null or empty password falls back to the password the session stored.
            val confirmedPassword = if (!password.isNullOrEmpty()) password else userSession.password
            when (val result =
                deleteAccountRepository.deleteAccount(confirmedPassword)) {
                is Success -> {
                    // The session is logged out before success is emitted, so observers reacting to
                    // success see the logged-out session.
                    userSession.logout()
                    emit(DeleteAccountReducer.closeScreen())
                }
                is Failure -> emit(DeleteAccountReducer.showError(result.value.toErrorState()))
            }
        }

    /**
     * The when is exhaustive over the error type, and the names match one to one except
     * MAINTENANCE_MODE, which becomes API_MAINTENANCE_MODE. For example, a Failure carrying
     * OFFLINE is shown as ErrorKind.OFFLINE.
     */
    private fun AccountErrorType.toErrorState(): AccountValidationViewModel.ValidationError =
        AccountValidationViewModel.ValidationError.PredefinedError(when (this) {
            AccountErrorType.PASSWORD_MISMATCH -> AccountValidationViewModel.ErrorKind.PASSWORD_MISMATCH
            AccountErrorType.OFFLINE -> AccountValidationViewModel.ErrorKind.OFFLINE
            AccountErrorType.TIMEOUT -> AccountValidationViewModel.ErrorKind.TIMEOUT
            AccountErrorType.GENERAL_UNKNOWN -> AccountValidationViewModel.ErrorKind.GENERAL_UNKNOWN
            AccountErrorType.MAINTENANCE_MODE -> AccountValidationViewModel.ErrorKind.API_MAINTENANCE_MODE
        })
}
