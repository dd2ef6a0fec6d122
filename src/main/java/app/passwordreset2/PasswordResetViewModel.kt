/*
 * Receives the reset-password use case's callbacks and publishes each as a State that pairs a view
 * state with the entered username. The screen is tracked once at construction.
 * showUsernameValidity replaces the username. showLoading and showResult keep the current username
 * and change only the view state. The reset action is tracked when loading starts.
 */
package app.passwordreset2

import app.account.model.Failure
import app.account.model.Result2
import app.account.model.Success
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.passwordreset.domain.ErrorCode
import app.resetpassword.output.ResetPasswordOutput
import app.resetpassword.output.ResetPasswordUseCaseOutput
import provider.ServiceLocator
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith

class PasswordResetViewModel : ViewModel(), ResetPasswordUseCaseOutput, ResetPasswordOutput {

    private val trackingService : AnalyticsTracker = ServiceLocator.getService()
    private val tracker = ForgotPasswordTracker()
    /**
     * The LiveData is seeded with an Initial state and an empty username, so the value!! reads in
     * showResult and showLoading find a State.
     */
    private val stateLiveData by lazy { MutableLiveData(State(PasswordResetViewState.Initial, ViewData(""))) }

    val viewStateLiveData: LiveData<State>
        get() = stateLiveData
    /**
     * This falls back to an empty string when no state is set.
     */
    val username: String
        get() = viewStateLiveData.value?.viewData?.username ?: ""

    init {
        trackingService.trackScreenWith(tracker)
    }

    private fun postState(viewData: ViewData, viewState: PasswordResetViewState) {
        // postValue delivers the State to the main thread later, so stateLiveData.value read right
        // after still returns the previous State.
        stateLiveData.postValue(State(viewState, viewData))
    }

    /**
     * Each error code maps to its own error view state; the when has no else branch, so a new
     * ErrorCode needs a branch here.
     */
    private fun toViewState(errorCode: ErrorCode) : PasswordResetViewState =
        when (errorCode) {
            ErrorCode.SERVICE_ERROR -> PasswordResetViewState.ServiceError
            ErrorCode.GENERAL_UNKNOWN -> PasswordResetViewState.GeneralError
            ErrorCode.ACCOUNT_DEACTIVATED -> PasswordResetViewState.AccountDeactivated
            ErrorCode.MAINTENANCE_MODE -> PasswordResetViewState.MaintenanceMode
            ErrorCode.NO_RESULTS -> PasswordResetViewState.NoResults
        }

    override fun showResult(result: Result2<Unit, ErrorCode>) {
        val viewData = stateLiveData.value!!.viewData
        // Success becomes ResultSuccess, and a Failure's error code goes through toViewState.
        postState(viewData, when (result) {
            is Success -> PasswordResetViewState.ResultSuccess
            is Failure -> toViewState(result.value)
        })
    }

    override fun showUsernameValidity(isEmail: Boolean, username: String) {
        // For example, isEmail true posts EmailRequested with the given username, and false posts
        // UsernameRequested.
        postState(ViewData(username), if (isEmail) PasswordResetViewState.EmailRequested else PasswordResetViewState.UsernameRequested)
    }

    /**
     * The loading state is posted before the reset action is tracked.
     */
    override fun showLoading() {
        val viewData = stateLiveData.value!!.viewData
        postState(viewData, PasswordResetViewState.Loading)

        trackingService.trackActionWith(tracker, ForgotPasswordTracker.ForgotPasswordAction.RESET_PASSWORD)
    }

    data class State(val viewState: PasswordResetViewState, val viewData: ViewData)
    data class ViewData(val username: String)
    sealed class PasswordResetViewState {
        object Initial : PasswordResetViewState()
        object UsernameRequested : PasswordResetViewState()
        object EmailRequested : PasswordResetViewState()
        object GeneralError : PasswordResetViewState()
        object ServiceError : PasswordResetViewState()
        object AccountDeactivated : PasswordResetViewState()
        object NoResults : PasswordResetViewState()
        object MaintenanceMode : PasswordResetViewState()
        /**
         * ResultSuccess follows a successful request. Loading is posted while the request runs.
         */
        object ResultSuccess : PasswordResetViewState()
        object Loading : PasswordResetViewState()
    }
}
