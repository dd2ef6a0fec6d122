/*
 * Holds a boarding-pass group header's id and preformatted route and info text as a Parcelable
 * value.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BoardingPassGroupHeaderUiModel(
    val id: String,
    val travelRoute: String,
    val travelInfo: String,
) : Parcelable
