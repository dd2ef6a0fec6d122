/*
 * Parcelable booking record: the locator and last name are required, while the tour-operator
 * booking code may be null.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BookingData(
    val recordLocator: String,
    val tourOperatorBookingCode: String?,
    val lastName: String
) : Parcelable
