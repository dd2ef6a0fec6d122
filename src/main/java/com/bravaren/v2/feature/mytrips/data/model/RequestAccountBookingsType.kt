/*
 * Chooses which account bookings a request asks for; it is serialized by constant name.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class RequestAccountBookingsType {
    UPCOMING,
    PAST,
    NONE,
}
