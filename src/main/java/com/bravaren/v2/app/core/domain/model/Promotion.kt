package com.bravaren.v2.app.core.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Promotion(val name: String, val originalPrice: Money? = null) : Parcelable {
    /**
     * Derived from name at construction and not parcelled; matching is exact and case-sensitive.
     */
    val isPromotionRunning: Boolean = RUNNING_PROMOTION_NAMES.contains(name)


    companion object {
        /**
         * Promotion names for which a flight price promotion counts as running.
         */
        private val RUNNING_PROMOTION_NAMES = setOf("DISCOUNTED_FARE", "PROMOTION_CODE")
    }
}
