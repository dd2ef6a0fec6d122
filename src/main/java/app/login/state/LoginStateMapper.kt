package app.login.state

import login.LoginResult2 as LoginResult

/**
 * This class provides the necessary [LoginState] mapping based on the [LoginResult]
 * and the target [username]
 */
abstract class LoginStateMapper {
    companion object {
        /**
         * The when has no else branch, so each new LoginResult subtype must be mapped here.
         */
        @JvmStatic
        fun LoginResult.toLoginState(username: String) = when (this) {
            is LoginResult.Idle -> LoginState.setIdle()

            is LoginResult.Error -> LoginState.loginFailed(username, loginError)
        }
    }
}
