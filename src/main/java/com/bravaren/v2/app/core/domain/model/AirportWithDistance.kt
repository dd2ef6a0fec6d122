/*
 * Parcelable pairing of an airport with its distance in kilometres.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirportWithDistance(val airport: Airport, val distanceInKm: Double) : Parcelable
