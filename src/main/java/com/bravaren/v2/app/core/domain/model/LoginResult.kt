/*
 * Wraps a LoginError that defaults to NO_ERROR, and both flags are derived from it on each access.
 */
package com.bravaren.v2.app.core.domain.model

data class LoginResult(val error: LoginError = LoginError.NO_ERROR) {
    val isError: Boolean
        get() = !isSuccessful
    val isSuccessful: Boolean
        get() = error == LoginError.NO_ERROR
}
