/*
 * Parcelable airport record whose operating airlines default to BRAVAREN alone.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import database.AirlineCode
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class Airport(
    val name: String,
    val threeLetterCode: String,
    val country: String,
    val operatingAirlines: Set<AirlineCode> = setOf(AirlineCode.BRAVAREN),
) : Parcelable {
    /**
     * Computed once on first read. It isn't a constructor property, so equality and parceling
     * ignore it.
     */
    val isCluster: Boolean by lazy {
        ThreeLetterCodeHelper.isCluster(threeLetterCode)
    }
}
