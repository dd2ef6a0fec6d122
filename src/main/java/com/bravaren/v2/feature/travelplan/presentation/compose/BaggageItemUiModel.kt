/*
 * Parcelable value for one baggage line: a drawable resource id, display texts, the quantity as
 * text and a nullable info link.
 */
package com.bravaren.v2.feature.travelplan.presentation.compose

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BaggageItemUiModel(
    val iconDrawableRes: Int,
    val headline: String,
    val description: String,
    val quantity: String,
    val moreInfoUrl: String?,
) : Parcelable
