/*
 * Builds reusable state changes for the account validation screen. Each factory method wraps a
 * function that takes the current AccountValidationViewState and returns a modified copy, and
 * hands it to TransitionAdapter to apply. The private constructor means updates can only be made
 * through these factory methods. showError is the only update that can change the validation
 * method as a side effect of an error.
 */
package accountvalidation.viewmodel

import accountvalidation.viewmodel.AccountValidationViewModel.ErrorKind
import accountvalidation.viewmodel.AccountValidationViewModel.ValidationError
import app.accountvalidation.AccountValidationViewState
import app.accountvalidation.AuthMethod
import app.accountvalidation.PredefinedErrorCode
import app.destination.ui.TransitionAdapter
import app.navigation4.OneTimeAction
import com.bravaren.v2.feature.accountvalidation.ValidationError as AccountValidationError

class ValidationStateUpdate private constructor(
    transition: (AccountValidationViewState) -> AccountValidationViewState,
) : TransitionAdapter<AccountValidationViewState>(transition) {
    companion object factory {
        /**
         * The error is cleared whether loading is turned on or off, so any new processing or
         * explicit stop hides a previously shown error.
         */
        fun setLoading(value: Boolean) = ValidationStateUpdate { state ->
            state.copy(
                showProcessingState = value,
                error = null,
            )
        }

        fun setInputValid(value: Boolean) = ValidationStateUpdate { state ->
            state.copy(
                isPasswordValid = value,
            )
        }

        /**
         * A fresh OneTimeAction is created on every call, so each request to close produces a new
         * event rather than reusing the previous one.
         */
        fun closeScreen() = ValidationStateUpdate { state ->
            state.copy(onClose = OneTimeAction())
        }

        /**
         * Switching method resets password validity, error and processing. Use
         * switchValidationType to change only the method.
         */
        fun setValidationType(validationType: AuthMethod) = ValidationStateUpdate { state ->
            state.copy(
                isPasswordValid = false,
                error = null,
                showProcessingState = false,
                validationType = validationType,
            )
        }

        /**
         * Unlike setValidationType, a pending error or processing indicator stays visible after
         * this switch.
         */
        fun switchValidationType(validationType: AuthMethod) = ValidationStateUpdate { state ->
            state.copy(
                validationType = validationType,
            )
        }

        fun showDeviceAuthenticationDialog() = ValidationStateUpdate { state ->
            state.copy(
                showDeviceAuthenticationDialog = OneTimeAction(),
            )
        }

        /**
         * Processing always stops, and only PASSWORD_MISMATCH forces EW_PASSWORD. For example, a
         * mismatch while another method is active switches to EW_PASSWORD and shows the mismatch
         * error, while TIMEOUT keeps the current method.
         */
        fun showError(error: ValidationError) = ValidationStateUpdate { state ->
            val shouldChangeValidationType = (error as? ValidationError.PredefinedError)?.error == ErrorKind.PASSWORD_MISMATCH
            val newState = state.copy(
                showProcessingState = false,
                validationType = if (shouldChangeValidationType) {
                    AuthMethod.EW_PASSWORD
                } else {
                    state.validationType
                }
            )
            // The when is the lambda's result, so each ValidationError case must produce a state
            // with its error set.
            when (error) {
                is ValidationError.MessageError ->
                    newState.copy(
                        error = AccountValidationError.SpecificError(
                            heading = error.headline,
                            subheading = error.subheading
                        )
                    )

                is ValidationError.PredefinedError ->
                    newState.copy(
                        error = mapPredefinedError(error)
                    )
            }
        }

        /**
         * The when covers every ErrorKind with no else branch, so adding a new ErrorKind breaks
         * compilation until it is mapped to a PredefinedErrorCode.
         */
        private fun mapPredefinedError(error: ValidationError.PredefinedError): AccountValidationError.PredefinedError {
            val code = when (error.error) {
                ErrorKind.PASSWORD_MISMATCH -> PredefinedErrorCode.PASSWORD_MISMATCH
                ErrorKind.OFFLINE -> PredefinedErrorCode.OFFLINE
                ErrorKind.TIMEOUT -> PredefinedErrorCode.TIMEOUT
                ErrorKind.API_MAINTENANCE_MODE -> PredefinedErrorCode.API_MAINTENANCE_MODE
                ErrorKind.GENERAL_UNKNOWN -> PredefinedErrorCode.GENERAL_UNKNOWN
            }
            return AccountValidationError.PredefinedError(code)
        }
    }
}
