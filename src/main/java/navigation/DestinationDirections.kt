/*
 * Builds the navigation step to the destination info screen. The factory hides a private data
 * class behind NavDirections, and that class carries the tlc string in a Bundle.
 */
package navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class DestinationDirections  protected constructor() {
    companion object Factory {
        fun create(tlc: String) =
            ToDestinationInfoFragment(tlc) as NavDirections
    }

    private data class ToDestinationInfoFragment(private val tlc: String) :
        NavDirections {
        override val actionId: Int = ViewIds.actionToDestinationInfo
        override val arguments: Bundle
            get() {
                // A new Bundle is built each time the arguments are read; the receiving screen
                // must read the same "tlc" key.
                val result = Bundle()
                result.putString("tlc", this.tlc)
                return result
            }
    }
}
