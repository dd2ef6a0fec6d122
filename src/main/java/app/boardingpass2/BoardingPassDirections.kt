/*
 * Builds the navigation action to the bag-tag screen, pairing its action id with a Bundle of the
 * group id and close flag. The private constructor leaves the companion factory as the only way to
 * get one.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class BoardingPassDirections private constructor() {
    companion object {
        fun actionToBoardingPassBagTag(
            boardingPassGroupId: String,
            popToMyTripsOnClose: Boolean,
        ): NavDirections = ToBoardingPassBagTagFragment(boardingPassGroupId,
            popToMyTripsOnClose)

    }

    private data class ToBoardingPassBagTagFragment(
        private val boardingPassGroupId: String,
        private val popToMyTripsOnClose: Boolean,
    ) : NavDirections {
        override val actionId: Int = ViewIds.toBoardingPassBagTagFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("boardingPassGroupId", this.boardingPassGroupId)
                result.putBoolean("popToMyTripsOnClose", this.popToMyTripsOnClose)
                return result
            }
    }
}
