/*
 * One-field JSON payload carrying the user name for a password reset.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResetPasswordRequestModel(
    val userName: String
)
