/*
 * Login payload of account type, user name and password, read and written as JSON by
 * LoginRequestModelJsonAdapter.
 */
package com.bravaren.api.account.network.model

import com.bravaren.api.account.network.model.statics.AccountRequestType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginRequestModel(
    val accountType: AccountRequestType,
    val userName: String,
    val password: String
)
