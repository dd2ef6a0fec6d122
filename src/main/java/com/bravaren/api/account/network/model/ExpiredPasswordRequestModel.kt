/*
 * Request body for replacing a temporary password: an account type, a user name, the temporary
 * password and the new one. All four are required.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpiredPasswordRequestModel(
    @Json(name = "accountType") val accountType: AccountRequestType,
    @Json(name = "userName") val userName: String,
    @Json(name = "tempPassword") val tempPassword: String,
    @Json(name = "newPassword") val newPassword: String
)
