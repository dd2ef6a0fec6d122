/*
 * Holds an account-details update that Moshi turns into a JSON object. Eight text fields are
 * optional and may be null. The contact data and the password are required and non-null, so
 * parsing fails when either one is absent.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountDetailsUpdateRequestModel(
    @Json(name = "title")
    val title: String?,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "addressLine1")
    val addressLine1: String?,
    @Json(name = "zipCode")
    val zipCode: String?,
    @Json(name = "city")
    val city: String?,
    @Json(name = "countryCode")
    val countryCode: String?,
    @Json(name = "preferredCultureCode")
    val preferredCultureCode: String?,
    @Json(name = "contactData")
    val contactData: AccountDetailsContactDataRequestModel,
    @Json(name = "password")
    val password: String
)
