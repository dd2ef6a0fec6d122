/*
 * Builds immutable ExpiredPasswordViewState transitions: each companion factory wraps a reducer in
 * a PasswordStateUpdate that TransitionAdapter applies. Transitions that change an input or the
 * error recompute submitButtonState from the already updated copy, so the button reflects the new
 * values. closeScreen, setLoading and updateUserData leave the button state untouched.
 */
package app.expiredpassword

import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import app.ui.compose.SubmitButtonState

// Updates password screen state.
class PasswordStateUpdate private constructor(
    reduce: (ExpiredPasswordViewState) -> ExpiredPasswordViewState
) : TransitionAdapter<ExpiredPasswordViewState>(reduce) {

    companion object {
        // Defines which button state should be shown on the screen based on the input parameters
        private fun stateOf(state: ExpiredPasswordViewState): SubmitButtonState = with(state) {
            // All five checks must pass for ENABLED. For example, a filled temporary password and
            // password with repeatedPassword "" gives DISABLED. LOADING is never returned, so any
            // recompute replaces it.
            if (temporaryPassword.isNotBlank() && !showPasswordError && !showRepeatPasswordError && password.isNotBlank() && repeatedPassword.isNotBlank()) {
                SubmitButtonState.ENABLED
            } else {
                SubmitButtonState.DISABLED
            }
        }

        fun closeScreen() = PasswordStateUpdate { state ->
            state.copy(closeScreen = OneTimeAction())
        }

        fun showExpiredPasswordError(expiredPasswordErrorUiModel: AuthError) =
            PasswordStateUpdate { state ->
                state.copy(error = expiredPasswordErrorUiModel).let {
                    // Reading from it rather than state lets the new value count. The error itself
                    // is not checked, so after setLoading this turns LOADING back into ENABLED or
                    // DISABLED.
                    it.copy(submitButtonState = stateOf(it))
                }
            }

        /**
         * Stays until a transition that calls stateOf runs, such as an error.
         */
        fun setLoading() = PasswordStateUpdate { state ->
            state.copy(submitButtonState = SubmitButtonState.LOADING)
        }

        fun showGeneralApiError() = PasswordStateUpdate { state ->
            state.copy(error = AuthError.GENERAL_API).let {
                it.copy(submitButtonState = stateOf(it))
            }
        }

        fun updatePassword(
            password: String,
            passwordError: Boolean,
            repeatPasswordError: Boolean

        ) =
            PasswordStateUpdate { state ->
                state.copy(
                    password = password,
                    showPasswordError = passwordError,
                    showRepeatPasswordError = repeatPasswordError
                ).let {
                    // The flags come from the caller unchecked; passwordError true gives DISABLED
                    // even when every field is filled.
                    it.copy(submitButtonState = stateOf(it))
                }
            }

        fun updateRepeatedPassword(repeatedPassword: String, repeatPasswordError: Boolean) =
            PasswordStateUpdate { state ->
                state.copy(
                    repeatedPassword = repeatedPassword,
                    showRepeatPasswordError = repeatPasswordError
                ).let {
                    it.copy(submitButtonState = stateOf(it))
                }
            }

        fun updateTempPassword(tempPassword: String) =
            PasswordStateUpdate { state ->
                state.copy(
                    temporaryPassword = tempPassword
                ).let { it.copy(submitButtonState = stateOf(it)) }

            }

        fun updateUserData(userData: List<String>) =
            PasswordStateUpdate { state ->
                state.copy(userData = userData)
            }
    }
}
