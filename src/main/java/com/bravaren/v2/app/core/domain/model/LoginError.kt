/*
 * Parcelable login outcome codes. NO_ERROR is the only value LoginResult treats as success, and
 * every other constant marks a failure.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class LoginError : Parcelable {
    NO_ERROR,
    ERROR_UNKNOWN,
    ERROR_WRONG_CREDENTIALS,
    ERROR_ACCOUNT_LOCKED,
    ERROR_ACCOUNT_NOT_FOUND,
    ERROR_ACCOUNT_PASSWORD_EXPIRED,
    ERROR_DEVICE_OFFLINE,
    ERROR_ACCOUNT_DEACTIVATED,
    ERROR_MAINTENANCE_MODE,
    ERROR_ACCOUNT_TYPE_MISMATCH,
    ERROR_VALIDATION_FAULT,
    SERVICE_LIMITATION,
    LOGIN_FAILED
}
