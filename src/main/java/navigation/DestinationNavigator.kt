/*
 * Opens the destination info screen for a given tlc by running the factory's directions through
 * the fragment's nav controller.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections

class DestinationNavigator(private val fragment: Fragment) : MimeTixNavigator {
    /**
     * The controller is looked up on every access, so the fragment must be attached when
     * navigation is called.
     */
    private val navController: NavController
        get() = fragment.findNavController()

    override fun navigateToDestinationInfo(tlc: String) {
        val directions = DestinationDirections.Factory.create(tlc)
        navController.navigateSafelyByDirections(directions)
    }
}
