/*
 * Parcelable enum of journey types: one-way, round trip, open-jaw and multi-journey.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class BookingVariant : Parcelable {
    ONE_WAY, ROUND_TRIP, OPEN_JAW, MULTI_JOURNEY
}
