/*
 * Login outcome: either Idle, or Error carrying the LoginError that occurred.
 */
package login

import com.bravaren.v2.app.core.domain.model.LoginError

sealed class LoginResult2 {
    object Idle: LoginResult2()
    data class Error(val loginError: LoginError) : LoginResult2()
}
