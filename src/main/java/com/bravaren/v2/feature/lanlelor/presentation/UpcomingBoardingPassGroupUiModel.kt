/*
 * Parcelable UI model pairing one boarding pass group header with the list of passengers in that
 * group.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UpcomingBoardingPassGroupUiModel(
    val header: BoardingPassGroupHeaderUiModel,
    val passengers: List<PassengerUiModel>
) : Parcelable
