/*
 * Parcelable name and code pair. Its lazy cluster flag is left out of equality and parcels.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AirportShortInfo(val name: String, val threeLetterCode: String) : Parcelable {
    val isCluster: Boolean by lazy {
        ThreeLetterCodeHelper.isCluster(threeLetterCode)
    }
}
