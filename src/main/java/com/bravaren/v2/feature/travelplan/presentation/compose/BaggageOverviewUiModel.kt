/*
 * Parcelable screen state that groups baggage by passenger, with a flag deciding whether the
 * book-additional-baggage button shows.
 */
package com.bravaren.v2.feature.travelplan.presentation.compose

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BaggageOverviewUiModel(
    val passengers: List<BaggagePassengerUiModel>,
    val isBookAdditionalBaggageButtonVisible: Boolean,
) : Parcelable
