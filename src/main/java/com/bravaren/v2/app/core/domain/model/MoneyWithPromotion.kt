/*
 * Pairs a money amount with an optional promotion, made parcelable for Android components.
 */
package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MoneyWithPromotion(val money: Money, val promotion: Promotion?) :
    Parcelable
