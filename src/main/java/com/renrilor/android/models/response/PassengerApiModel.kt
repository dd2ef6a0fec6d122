/*
 * Holds a passenger's name, route and train class for Moshi decoding.
 */
package com.renrilor.android.models.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PassengerApiModel(
    val passengerName: String,
    val route: String,
    val trainClass: String,
)
