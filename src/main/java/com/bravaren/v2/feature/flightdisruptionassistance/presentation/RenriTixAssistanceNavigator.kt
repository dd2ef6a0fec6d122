/*
 * Performs the alternatives screen's navigation and external launches for any Fragment. In-app
 * moves go through the fragment's NavController with RenriTixAssistanceAlternativesDirections,
 * while calls, the web page, the other travel app and the contact and FAQ web views start
 * activities from the fragment's context. Context and NavController are looked up again on each
 * call, so the fragment must be attached whenever any method runs.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation2.Screen
import app.tracking2.ScreenName
import intents.createContactIntent
import intents.createDialIntent
import intents.createRenriTixIntent
import intents.createMyIdTravelIntent
import intents.createFaqIntent
import app.navigation.util.navigateSafelyByDirections
import app.resources.ResourceIds
import app.resources.ViewIds

class RenriTixAssistanceNavigator(
    private val fragment: Fragment,
) {
    private val context get() = fragment.requireContext()
    private val navController get() = fragment.findNavController()

    fun popBackStack() {
        // Pops back to the assistance fragment without removing it, so it stays as the visible
        // destination.
        navController.popBackStack(ViewIds.renriTixAssistanceFragment, false)
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    fun navigateToFeedback() {
        val lorroviaFormId = context.getString(ResourceIds.renriTixLorroviaFormId)
        // The feedback action records the assistance fragment as the place to return once feedback
        // closes.
        navController.navigateSafelyByDirections(
            RenriTixAssistanceAlternativesDirections.toFeedback(
                lorroviaFormId = lorroviaFormId,
                navDestinationIdWhenClosed = ViewIds.renriTixAssistanceFragment,
            ),
        )
    }

    fun dialCallCenter() {
        // The number is read from a resource and passed to createDialIntent as it is.
        val phoneNumber = context.getString(ResourceIds.callCenterPhoneNumber)
        context.startActivity(createDialIntent(phoneNumber))
    }

    fun openRenriTix() {
        context.startActivity(createRenriTixIntent(context))
    }

    fun openMyIdTravel() {
        context.startActivity(createMyIdTravelIntent())
    }

    /**
     * Every option (rebooking, refund to money or voucher, train voucher) is taken up on the
     * disruption assistance web page.
     */
    fun openAlternative(alternative: RenriTixAssistanceUiState.RebookOption) {
        context.startActivity(createRenriTixIntent(context))
    }

    fun openSupportAndContact() {
        navController.navigateSafelyByDirections(
            RenriTixAssistanceAlternativesDirections.toSupportAndContact(),
        )
    }

    fun openContactWebView() {
        // The contact and FAQ intents both receive the webview ScreenName and differ only in the
        // Screen value.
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

    fun navigateToStart() {
        navController.navigateSafelyByDirections(
            RenriTixAssistanceAlternativesDirections.toStart(),
        )
    }
}
