/*
 * Builds the NavDirections for opening the boarding-pass details screen, carrying a group id and
 * two flags. The private constructor leaves the companion factory as the only entry point. The
 * nested class packs its values into a Bundle under fixed keys and compares by value, so
 * directions with equal arguments are equal.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class BoardingPassNavDirections private constructor() {

    companion object {
        /**
         * Both flags default to false when a caller leaves them out.
         */
        fun toBoardingPassDetails(
            boardingPassGroupId: String,
            closeOnBackNavigation: Boolean = false,
            popToMyTripsOnClose: Boolean = false,
        ): NavDirections = ToBoardingPassDetailsFragment(
            boardingPassGroupId,
            closeOnBackNavigation,
            popToMyTripsOnClose,
        )
    }

    private class ToBoardingPassDetailsFragment(
        private val boardingPassGroupId: String,
        private val closeOnBackNavigation: Boolean,
        private val popToMyTripsOnClose: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.toBoardingPassDetailsFragment

        /**
         * Builds a new Bundle on each read; these key strings must match the argument names the
         * destination reads.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("boardingPassGroupId", this@ToBoardingPassDetailsFragment.boardingPassGroupId)
                putBoolean("closeOnBackNavigation", this@ToBoardingPassDetailsFragment.closeOnBackNavigation)
                putBoolean("popToMyTripsOnClose", this@ToBoardingPassDetailsFragment.popToMyTripsOnClose)
            }

        /**
         * All three arguments are compared; actionId is the same for every instance, so it is left
         * out.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToBoardingPassDetailsFragment) return false
            if (boardingPassGroupId != other.boardingPassGroupId) return false
            if (closeOnBackNavigation != other.closeOnBackNavigation) return false
            if (popToMyTripsOnClose != other.popToMyTripsOnClose) return false

            return true
        }

        /**
         * Combines the same three fields that equals compares, each step multiplying by 31, so
         * equal instances get equal hash codes.
         */
        override fun hashCode(): Int {
            var result = boardingPassGroupId.hashCode()
            result = 31 * result + closeOnBackNavigation.hashCode()
            result = 31 * result + popToMyTripsOnClose.hashCode()
            return result
        }

        override fun toString(): String {
            return "ToBoardingPassDetailsFragment(" +
                "boardingPassGroupId=$boardingPassGroupId, " +
                "closeOnBackNavigation=$closeOnBackNavigation, " +
                "popToMyTripsOnClose=$popToMyTripsOnClose)"
        }
    }
}
