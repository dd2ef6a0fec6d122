/*
 * Account details reply. Four fields are required and non-null: userName, title, firstName and
 * lastName. The address parts, country and nested contact data may be null or missing. The JSON
 * key userName maps to the property username.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDetailsResponseModel(
    @Json(name = "userName") val username: String,
    @Json(name = "title") val title: TitleResponseModel,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "addressLine1") val addressLine1: String?,
    @Json(name = "zipCode") val zipCode: String?,
    @Json(name = "city") val city: String?,
    @Json(name = "countryCode") val countryCode: String?,
    @Json(name = "contactData") val contactData: AccountContactDataResponseModel?
)
