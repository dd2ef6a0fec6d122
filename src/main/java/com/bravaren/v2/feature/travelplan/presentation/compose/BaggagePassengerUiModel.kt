/*
 * Pairs one passenger's name with their baggage items; the overview model holds a list of these.
 */
package com.bravaren.v2.feature.travelplan.presentation.compose

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BaggagePassengerUiModel(
    val passengerName: String,
    val items: List<BaggageItemUiModel>,
) : Parcelable
