/*
 * Parcelable value for one bag tag, holding its id, optional preformatted weight text and baggage
 * type.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import app.lanlelor.BaggageType
import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class BoardingPassBagTagUiModel(
    val id: String,
    val formattedWeight: String?,
    val baggageType: BaggageType,
) : Parcelable
