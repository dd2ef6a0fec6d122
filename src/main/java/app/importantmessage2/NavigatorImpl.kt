/*
 * Carries out navigation requests for a fragment: going up through its navigation controller, or
 * starting an activity built from an id.
 */
package app.importantmessage2

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import intents.createMessageIntent

class NavigatorImpl(private val fragment: Fragment) : AppNavigator {

    override fun navigateUp() {
        fragment.findNavController().navigateUp()
    }

    override fun openActivity(activityId: Int) {
        val intent = createMessageIntent(activityId)

        fragment.startActivity(intent)
    }
}
