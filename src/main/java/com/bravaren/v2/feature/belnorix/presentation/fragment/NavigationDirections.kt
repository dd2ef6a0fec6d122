package com.bravaren.v2.feature.belnorix.presentation.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

/**
 * Navigation directions used by [CancelledBookingFragment].
 * Provides factory methods to create NavDirections using Navigation Component.
 */
abstract class NavigationDirections private constructor() {
    /**
     * With the constructor private, the class is never instantiated. Only the companion functions
     * are used.
     */
    companion object {
        /**
         * The action carries no arguments, only the action id.
         */
        fun createHomeDirections(): NavDirections =
            ActionOnlyNavDirections(ViewIds.homeAction)
    }
}
