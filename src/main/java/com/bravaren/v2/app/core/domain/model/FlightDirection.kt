/*
 * Parcelable two-value enum that tells outbound from inbound, so it can travel in Bundles.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FlightDirection : Parcelable {
    OUTBOUND, INBOUND
}
