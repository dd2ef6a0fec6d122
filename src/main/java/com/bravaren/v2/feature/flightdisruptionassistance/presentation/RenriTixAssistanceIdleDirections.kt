/*
 * Builds the navigation actions that leave the idle screen: back to start, or on to feedback. The
 * feedback action is a private NavDirections whose arguments Bundle holds the form id and the
 * destination id to come back to when feedback closes, and the companion functions are the only
 * way to create either action.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

class RenriTixAssistanceIdleDirections private constructor() {
    companion object {
        fun toStart(): NavDirections = ActionOnlyNavDirections(ViewIds.toStart)

        fun toFeedback(
            lorroviaFormId: String,
            navDestinationIdWhenClosed: Int,
        ): NavDirections = ToFeedbackFragment(lorroviaFormId, navDestinationIdWhenClosed)
    }

    private class ToFeedbackFragment(
        private val lorroviaFormId: String,
        private val navDestinationIdWhenClosed: Int,
    ) : NavDirections {
        override val actionId: Int get() = ViewIds.toFeedbackFragment

        /**
         * Rebuilt on each read, with the Int and the String stored under fixed string keys.
         */
        override val arguments: Bundle get() = Bundle().apply {
            putInt("navDestinationIdWhenClosed", navDestinationIdWhenClosed)
            putString("lorroviaFormId", lorroviaFormId)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Requires the same type and both fields equal; identity short-circuits first.
            return other is ToFeedbackFragment &&
                lorroviaFormId == other.lorroviaFormId &&
                navDestinationIdWhenClosed == other.navDestinationIdWhenClosed
        }

        override fun hashCode(): Int {
            var hashCode = lorroviaFormId.hashCode()
            hashCode = 31 * hashCode + navDestinationIdWhenClosed.hashCode()
            return hashCode
        }

        override fun toString(): String =
            "ToFeedbackFragment(lorroviaFormId=$lorroviaFormId, " +
                "navDestinationIdWhenClosed=$navDestinationIdWhenClosed)"
    }
}
