/*
 * Envelope for an API response: a required Header with status code, error list, version, build and
 * request id, plus a payload of type T that may be null.
 */
package com.bravaren.api.core.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkApiResponse<out T : Any>(val header: Header, val payload: T?) {

    @JsonClass(generateAdapter = true)
    data class Header(
        val httpStatusCode: Int,
        val errors: List<Error>,
        val version: String,
        val build: String,
        val requestId: String
    )

    @JsonClass(generateAdapter = true)
    data class Error(
        val type: String,
        val message: String
    )
}
