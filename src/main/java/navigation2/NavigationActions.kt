/*
 * Supplies, through the companion object, a NavDirections for ViewIds.defaultAction that carries
 * no arguments.
 */
package navigation2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class NavigationActions {

    companion object {

        fun defaultDirections(): NavDirections {
            return ActionOnlyNavDirections(ViewIds.defaultAction)
        }
    }

}
