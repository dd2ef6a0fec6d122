/*
 * Wraps a Fragment so callers can finish its host activity or pop the navigation back stack.
 */
package app.register

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

class FragmentNavigator(
    private val fragment: Fragment
) {
    /**
     * Looked up through the fragment on every access, not cached.
     */
    private val navController: NavController
        get() = fragment.findNavController()

    fun finishActivity() {
        fragment.requireActivity().finish()
    }

    fun popBackStack() {
        navController.popBackStack()
    }

    fun goBack() {
        navController.popBackStack()
    }
}
