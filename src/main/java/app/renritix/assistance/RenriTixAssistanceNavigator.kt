/*
 * Turns the assistance screen's user actions into back-stack changes on the fragment's
 * NavController, or into started activities for dialing and for the contact and FAQ pages. Context
 * and controller are looked up again on each call, so every method must run while the fragment is
 * attached; requireContext throws otherwise.
 */
package app.renritix.assistance

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.navigation2.Screen
import app.resources.ResourceIds
import app.resources.ViewIds
import app.tracking2.ScreenName
import intents.createContactIntent
import intents.createDialIntent
import intents.createFaqIntent

internal class RenriTixAssistanceNavigator(
    private val fragment: Fragment
) {
    private val context: Context
        get() = fragment.requireContext()
    private val navController: NavController
        get() = fragment.findNavController()

    fun navigateBack() {
        // With inclusive = false, everything above the assistance destination is popped and that
        // destination stays on top.
        navController.popBackStack(ViewIds.assistanceDestinationId, false)
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    fun dialCallCenter() {
        // createDialIntent receives the call center number, which is read from string resources.
        context.startActivity(
            createDialIntent(context.getString(ResourceIds.callCenterPhoneNumber))
        )
    }

    fun openContactWebView() {
        context.startActivity(
            createContactIntent(
                ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_WEBVIEW,
                Screen.FLIGHT_DISRUPTION_ASSISTANCE_CONTACT
            )
        )
    }

    fun openFaqWebView() {
        context.startActivity(
            createFaqIntent(
                ScreenName.FLIGHT_DISRUPTION_ASSISTANCE_WEBVIEW,
                Screen.FLIGHT_DISRUPTION_ASSISTANCE_FAQ
            )
        )
    }
}
