/*
 * Parcelable UI model grouping boarding pass group headers under a year, which is stored as a
 * string.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PreviousBoardingPassGroupSectionUiModel(
    val year: String,
    val headers: List<BoardingPassGroupHeaderUiModel>
) : Parcelable
