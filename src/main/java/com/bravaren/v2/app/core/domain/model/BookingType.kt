/*
 * Booking categories. fromString uppercases its input before matching, so "group_member" gives
 * GROUP_MEMBER, and unknown text gives null.
 */
package com.bravaren.v2.app.core.domain.model

enum class BookingType {
    DEFAULT,
    TOUR_OPERATOR,
    GROUP_MEMBER,
    GROUP_MANAGER,
    DIRECT_TOUR_OPERATOR,
    EXTERNAL;

    companion object {
        fun fromString(value: String): BookingType? = runCatching {
            valueOf(value.uppercase())
        }.getOrNull()
    }

}
