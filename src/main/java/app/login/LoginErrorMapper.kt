/*
 * Maps each domain login error to the notification state that the login screen shows.
 */
package app.login

import com.bravaren.v2.app.core.domain.model.LoginError

/**
 * The when has no else branch, so adding a LoginError value without a case here stops compilation.
 */
fun LoginError.toErrorState(): LoginNotificationState {
    return when (this) {
        LoginError.NO_ERROR -> LoginNotificationState.DEFAULT
        LoginError.LOGIN_FAILED -> LoginNotificationState.ERROR_LOGIN_FAILED
        LoginError.ERROR_ACCOUNT_LOCKED -> LoginNotificationState.ERROR_ACCOUNT_LOCKED
        // An account that is not found maps to DEFAULT, the same state as NO_ERROR.
        LoginError.ERROR_ACCOUNT_NOT_FOUND -> LoginNotificationState.DEFAULT
        LoginError.ERROR_WRONG_CREDENTIALS -> LoginNotificationState.ERROR_INVALID_LOGIN
        LoginError.ERROR_ACCOUNT_PASSWORD_EXPIRED -> LoginNotificationState.ERROR_PASSWORD_EXPIRED
        LoginError.ERROR_MAINTENANCE_MODE -> LoginNotificationState.ERROR_MAINTENANCE_MODE
        LoginError.ERROR_ACCOUNT_TYPE_MISMATCH -> LoginNotificationState.ERROR_ACCOUNT_TYPE_MISMATCH
        LoginError.ERROR_VALIDATION_FAULT -> LoginNotificationState.VALIDATION_FAULT
        // SERVICE_LIMITATION and ERROR_UNKNOWN share ERROR_INVALID_LOGIN with wrong credentials,
        // so the screen cannot tell these three apart.
        LoginError.SERVICE_LIMITATION -> LoginNotificationState.ERROR_INVALID_LOGIN
        LoginError.ERROR_UNKNOWN -> LoginNotificationState.ERROR_INVALID_LOGIN
        LoginError.ERROR_ACCOUNT_DEACTIVATED -> LoginNotificationState.ERROR_ACCOUNT_DEACTIVATED
        LoginError.ERROR_DEVICE_OFFLINE -> LoginNotificationState.ERROR_CONNECTION_FAILED
    }
}
