/*
 * Turns the screen's text edits and button taps into one stream of PasswordStateUpdate values,
 * which drive a ParcelableStateHolder whose state LiveData the screen observes. Each input
 * LiveData or EventTrigger is mapped to an update, and all of them are merged into uiState. Submit
 * and user-data triggers switch to coroutine-backed LiveData built by the state holder, which call
 * the repositories. The new-password and repeat-password checks each read the other field's
 * current value, so a mismatch is computed from whichever field changed last.
 */
package app.expiredpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.account.model.Failure
import app.account.model.Success
import app.auth.UserSession
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.auth.password.ExpiredPasswordErrorType
import app.auth.password.ExpiredPasswordRepository
import app.livedata.EventTrigger
import app.livedata.merge
import logging.Logger2
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import java.util.regex.Pattern

class ExpiredPasswordViewModel(
    stateHandle: SavedStateHandle,
    logger: Logger2,
    passwordPatternSource: PasswordPattern,
    private val username: String,
    private val accountRepository: UserSession,
    private val expiredPasswordRepository: ExpiredPasswordRepository,
    private val trackingService: AnalyticsTracker
) : AuthViewModel(), AddBookingContract {

  /**
   * Raw field text from the screen; each stays null until its first change callback, which later
   * null checks rely on.
   */
  private val tempPasswordData = MutableLiveData<String>()
  private val newPasswordData = MutableLiveData<String>()
  private val repeatNewPasswordData = MutableLiveData<String>()
  private val submitSignal = EventTrigger()
  private val resendSignal = EventTrigger()
  private val userDataSignal = EventTrigger()
  /**
   * Declared before the init block below because Kotlin runs property initializers and init blocks
   * in declaration order, so the screen tracking call needs this to exist already.
   */
  private val trackingListener = ChangeExpiredPasswordHandler()

  init {
    trackingService.trackScreenWith(trackingListener)
  }

  /**
   * Compiled once at construction and reused for every new-password check.
   */
  private val passwordPattern: Pattern = passwordPatternSource.compilePattern()

  init {
    // Loads the user data once the screen starts
    userDataSignal.trigger()
  }

  private val stateHolder = ParcelableStateHolder(ExpiredPasswordViewState(), this, logger, stateHandle)

  override val uiState: LiveData<PasswordStateUpdate> = merge(
      tempPasswordData.map { password -> PasswordStateUpdate.updateTempPassword(password) },
      submitSignal.switchMap { createExpiredFlow() },
      resendSignal.map { PasswordStateUpdate.showGeneralApiError() },
      newPasswordData.map { password ->
        val newPasswordDoesNotMeetCriteria = password.isNotEmpty()
            && !matchesPattern(password)

        // Checked only once the repeat field holds text; because isSameText rejects an empty
        // second argument, clearing the new password while repeat holds "abc" sets the repeat
        // error.
        val passwordsDoNotMatch = (repeatNewPasswordData.value?.isNotEmpty() == true)
            && !isSameText(repeatNewPasswordData.value, password)

        PasswordStateUpdate.updatePassword(
            password = password,
            passwordError = newPasswordDoesNotMeetCriteria,
            repeatPasswordError = passwordsDoNotMatch
        )
      },
      repeatNewPasswordData.map { repeatedPassword ->
        val passwordsDoNotMatch = repeatedPassword.isNotEmpty()
            && !isSameText(repeatedPassword, newPasswordData.value)

        PasswordStateUpdate.updateRepeatedPassword(
            repeatedPassword = repeatedPassword,
            repeatPasswordError = passwordsDoNotMatch
        )
      },
      userDataSignal.switchMap { createUserDataFlow() }
  )

  val state: LiveData<ExpiredPasswordViewState> = stateHolder.stateLiveData

  private fun createExpiredFlow(): LiveData<PasswordStateUpdate> {
    // The loading update goes out first; if either password field has never been set, the block
    // returns with no further update after it.
    return stateHolder.launchLiveData(this) {
      emit(PasswordStateUpdate.setLoading())

      val newPassword = newPasswordData.value ?: return@launchLiveData
      val tempPassword = tempPasswordData.value ?: return@launchLiveData

      // A Success closes the screen; a Failure is translated to an AuthError before it is shown.
      when (val result = expiredPasswordRepository.changeExpiredPassword(username, tempPassword, newPassword)) {
        is Success -> this.emit(PasswordStateUpdate.closeScreen())
        is Failure -> {
          val authError = mapErrorType(result.value)
          this.emit(PasswordStateUpdate.showExpiredPasswordError(authError))
        }
      }
    }
  }

  private fun mapErrorType(result: ExpiredPasswordErrorType): AuthError {
    // The when has no else branch, so adding a repository error type without a mapping here stops
    // compilation; GENERAL_UNKNOWN is the one type that maps to a differently named value.
    return when(result) {
      ExpiredPasswordErrorType.TIMEOUT  -> AuthError.TIMEOUT
      ExpiredPasswordErrorType.OFFLINE -> AuthError.OFFLINE
      ExpiredPasswordErrorType.PASSWORD_RESET_FAILED -> AuthError.PASSWORD_RESET_FAILED
      ExpiredPasswordErrorType.ACCOUNT_DEACTIVATED -> AuthError.ACCOUNT_DEACTIVATED
      ExpiredPasswordErrorType.MAINTENANCE_MODE -> AuthError.MAINTENANCE_MODE
      ExpiredPasswordErrorType.GENERAL_UNKNOWN -> AuthError.GENERAL_API
    }
  }

  private fun createUserDataFlow(): LiveData<PasswordStateUpdate> {
    return stateHolder.launchLiveData(this) {
      // Order is username, displayName, lastName, and consumers of updateUserData receive the list
      // in that order.
      val userData = listOf(
          accountRepository.username,
          accountRepository.displayName,
          accountRepository.lastName
      )
      emit(PasswordStateUpdate.updateUserData(userData))
    }
  }

  private fun matchesPattern(password: String?): Boolean =
      password != null && passwordPattern.matcher(password).matches()

  private fun isSameText(text1: String?, text2: String?): Boolean {
    // Returns false when either text is null or the second is empty, so isSameText("", "") is
    // false.
    return text1 != null && text2 != null && text2.isNotEmpty() && text1.contentEquals(text2)
  }

  override fun onTemporaryPasswordChanged(tmpPassword: String) {
    tempPasswordData.value = tmpPassword
  }

  override fun onPasswordChanged(newPassword: String) {
    newPasswordData.value = newPassword
  }

  override fun onSubmitClicked() {
    // The action is tracked before the submit trigger starts the change request.
    trackingService.trackActionWith(
        trackingListener,
        ChangeExpiredPasswordHandler.ChangeExpiredPasswordAction.CHANGE_EXPIRED_PASSWORD
    )

    submitSignal.trigger()
  }

  override fun onRepeatPasswordChanged(repeatNewPassword: String) {
    repeatNewPasswordData.value = repeatNewPassword
  }

  override fun onResend() {
    // Each resend trigger is mapped to a general API error update in uiState.
    resendSignal.trigger()
  }
}
