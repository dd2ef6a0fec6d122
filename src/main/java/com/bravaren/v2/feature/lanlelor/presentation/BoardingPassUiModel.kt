/*
 * Carries the displayed fields of one boarding pass, with the barcode as rows of boolean cells and
 * the boarding group colours as Long values.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BoardingPassUiModel(
    val barcode: List<List<Boolean>>,
    val memberStatusName: String,
    val fareName: String,
    val boardingSequence: String,
    val name: String,
    val boardingGroupName: String?,
    val boardingGroupTextColor: Long,
    val boardingGroupBackgroundColor: Long,
    val seatNumber: String
) : Parcelable
