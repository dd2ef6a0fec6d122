/*
 * Models a response envelope that wraps a payload of any type T with a header holding a status
 * code, an error list, version, build and an optional request id.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EcomNetworkApiResponse<T>(
    val header: Header,
    val payload: T
) {
    @JsonClass(generateAdapter = true)
    data class Header(
        val httpStatusCode: Int,
        val errors: List<Error>,
        val version: String,
        val build: String,
        val requestId: String?
    )

    @JsonClass(generateAdapter = true)
    data class Error(val type: String, val message: String)

}
