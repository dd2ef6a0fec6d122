/*
 * Turns login screen input into a single stream of LoginState changes. Form callbacks write the
 * username and password into LiveData sources or fire triggers. Each source is mapped to one state
 * change, and all of them are merged into the stream that getScreenState returns. A login click
 * runs the login use case and tracks its start and completion. On success it grades the password
 * with zxcvbn before choosing which state to emit.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.auth.UserSession
import app.destination.ui.BaseViewModel
import app.di.ServiceProvider
import app.di.UseCaseFactory
import app.livedata.EventTrigger
import app.livedata.SingleLiveEvent
import app.livedata.merge
import app.login.notification.LoginScreenEvents
import app.login.state.LoginState as LoginStateChange
import app.login.state.LoginStateMapper.Companion.toLoginState
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith
import com.bravaren.v2.app.core.domain.model.LoginError
import login.LoginResult2
import login.LoginUseCaseInput
import login2.CredentialValidator
import provider.ServiceLocator
import com.nulabinc.zxcvbn.Zxcvbn as PasswordStrengthChecker
import usecase.LoginUseCase

/**
 * When loginError is given, it is shown as the first error state through initialError2; the
 * companion FACTORY leaves it null.
 */
class LoginViewModel(
  private val loginUseCase: LoginUseCase,
  private val loginFormValidatorUseCase: CredentialValidator,
  private val trackingService: AnalyticsTracker,
  private val userSession: UserSession,
  private val loginError: LoginError? = null,
  private val passwordStrengthChecker: PasswordStrengthChecker
): BaseViewModel<LoginState>(LoginState()), LoginScreenEvents {

  private val loginTracker = LoginTracker()

  /**
   * The show* callbacks only ever set non-null messages here, which is what lets errorEvents2 use
   * !!.
   */
  private val errorEvents = MutableLiveData<LoginMessage?>()
  private val passwordNextEvent = EventTrigger()
  private val registerClickEvent = EventTrigger()
  /**
   * onPasswordResetDone always sets a non-null username here, which matches the !! in
   * passwordResetEvent2.
   */
  private val passwordResetEvent = SingleLiveEvent<String?>()

  init {
    trackingService.trackScreenWith(loginTracker)
  }

  override fun showAccountTypeMismatch() {
    errorEvents.value = LoginMessage.ACCOUNT_TYPE_MISMATCH
  }

  fun onPasswordResetDone(username: String) {
    passwordResetEvent.value = username
  }

  override fun onRegisterClicked() {
    registerClickEvent.trigger()
  }

  private val loginClickEvent = EventTrigger()
  override fun onLoginClicked() {
    // LOGIN_START is tracked before the trigger fires, so it is recorded even when the login later
    // fails.
    trackingService.trackActionWith(loginTracker, LoginTracker.LoginAction.LOGIN_START)
    loginClickEvent.trigger()
  }

  override fun showAccountDeactivated() {
    errorEvents.value = LoginMessage.ACCOUNT_DEACTIVATED
  }

  private val usernameInput = MutableLiveData<String?>()
  private val passwordInput = MutableLiveData<String?>()
  private val forgotPasswordEvent = EventTrigger()

  override fun onUsernameChanged(username: String) {
    usernameInput.value = username
  }

  override fun onPasswordChanged(password: String) {
    passwordInput.value = password
  }

  /**
   * The value is set at construction, not through a callback, so it is already present when first
   * observed; a null loginError still counts as a set value and maps to showError(null).
   */
  private val initialLoginError = MutableLiveData<LoginError?>().apply {
    value = loginError
  }

  /**
   * it!! holds because only onUsernameChanged writes usernameInput, and it always passes a
   * non-null String.
   */
  private val usernameState = usernameInput.map {
    val isUsernameValid = loginFormValidatorUseCase.isUsernameValid(it!!)
    LoginStateChange.withUsername(it, isUsernameValid)
  }

  private val passwordState =
    passwordInput.map {
      LoginStateChange.withPassword(it!!, loginFormValidatorUseCase.isPasswordValid(it))
    }

  /**
   * switchMap starts a new block for each click and drops the previous one, so a second tap during
   * a slow login replaces the first result stream.
   */
  private val loginResultState = loginClickEvent.switchMap {
    createLiveData {
      emit(LoginStateChange.setLoading())
      // Credentials are read from the current screen state, not from the input LiveData. The
      // username is trimmed for login and for the result state, but the password is sent
      // unchanged.
      val username = requireState().username.trim()
      val password = requireState().password

      val loginResult = loginUseCase.login(LoginUseCaseInput(username, password))

      // Only an Idle result is tracked as LOGIN_COMPLETE and leads to the strength check.
      if (loginResult is LoginResult2.Idle) {
        trackingService.trackActionWith(loginTracker,
          LoginTracker.LoginAction.LOGIN_COMPLETE)
        // Rate the password against the user's own name data
        val currentPasswordStrength = passwordStrengthChecker.measure(
          this@LoginViewModel.requireState().password,
          listOf(this@LoginViewModel.requireState().username, userSession.displayName, userSession.lastName)
        ).score
        // A successful login with a score of 2 or less emits openWeakPassword(score) instead of the
        // normal result. Higher scores and non-Idle results go through toLoginState.
        if (currentPasswordStrength <= 2) {
          // zxcvbn scores run from 0 to 4, so 0, 1 and 2 take this branch and only 3 and 4 reach
          // the normal state.
          emit(LoginStateChange.openWeakPassword(currentPasswordStrength))
        } else {
          emit(loginResult.toLoginState(username))
        }
      } else {
        emit(loginResult.toLoginState(username))
      }
    }
  }

  private val passwordNextEvent2 = passwordNextEvent.map { LoginStateChange.clearNotification() }

  private val registerClickEvent2 = registerClickEvent.map {  LoginStateChange.openRegistration() }

  private val passwordResetEvent2 = passwordResetEvent.map { username -> LoginStateChange.resetPasswordSuccess(username!!) }

    private val forgotPasswordEvent2 = forgotPasswordEvent.map { LoginStateChange.openForgotPassword() }

    private val errorEvents2 = errorEvents.map { errorEvent -> LoginStateChange.openLink(errorEvent!!) }

    private val initialError2 = initialLoginError.map { LoginStateChange.showError(it) }

    /**
     * Each source is already mapped to a LoginStateChange. A new screen event must be mapped and
     * listed here, or it is never observed.
     */
    private val mergedState: LiveData<LoginStateChange> = merge(
        usernameState,
        passwordState,
        loginResultState,
        initialError2,
        passwordNextEvent2,
        registerClickEvent2,
        passwordResetEvent2,
        forgotPasswordEvent2,
        errorEvents2,
    )

    override fun getScreenState(): LiveData<LoginStateChange> {
        return mergedState
    }

  override fun onPasswordNext() {
    passwordNextEvent.trigger()
  }

  override fun onForgotPasswordClicked() {
    forgotPasswordEvent.trigger()
  }

  override fun showPasswordExpired() {
    errorEvents.value = LoginMessage.PASSWORD_EXPIRED
  }

    companion object {
        /**
         * loginError is left out, so it defaults to null; the unchecked cast assumes that
         * LoginViewModel was requested.
         */
        val FACTORY = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return LoginViewModel(
                    UseCaseFactory.createLoginUseCase(),
                    UseCaseFactory.createCredentialValidator(),
                    ServiceLocator.getService(),
                    ServiceProvider.createUserSession(),
                    passwordStrengthChecker = PasswordStrengthChecker()
                ) as T
            }
        }
    }
}
