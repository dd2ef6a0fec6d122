/*
 * Pairs one passenger name with that passenger's bag tag models as a single parcelable entry.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BoardingPassPassengerBagTagsUiModel(
    val passengerName: String,
    val bagTags: List<BoardingPassBagTagUiModel>
) : Parcelable
