/*
 * Performs the idle screen's navigation and external launches for a RenriTixAssistanceFragment.
 * Back-stack moves, feedback and start use the fragment's NavController with
 * RenriTixAssistanceIdleDirections, while dialling and opening other apps start activities from
 * the fragment's context.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import androidx.navigation.fragment.findNavController
import intents.createDialIntent
import intents.createRenriTixIntent
import intents.createMyIdTravelIntent
import app.navigation.util.navigateSafelyByDirections
import app.resources.ResourceIds
import app.resources.ViewIds

class RenriTixAssistanceIdleNavigator(
    private val fragment: RenriTixAssistanceFragment,
) {
    /**
     * Both are getters resolved on every call; requireContext throws IllegalStateException when
     * the fragment is not attached, so these methods must only run while it is attached.
     */
    private val context get() = fragment.requireContext()
    private val navController get() = fragment.findNavController()

    fun popBackStack() {
        // With inclusive set to false, entries above the assistance fragment are popped and the
        // fragment itself stays on top.
        navController.popBackStack(ViewIds.renriTixAssistanceFragment, false)
    }

    fun navigateUp() {
        navController.navigateUp()
    }

    fun navigateToFeedback() {
        val lorroviaFormId = context.getString(ResourceIds.renriTixLorroviaFormId)
        // The assistance fragment is passed as the destination to return to once feedback closes.
        navController.navigateSafelyByDirections(
            RenriTixAssistanceIdleDirections.toFeedback(
                lorroviaFormId = lorroviaFormId,
                navDestinationIdWhenClosed = ViewIds.renriTixAssistanceFragment,
            ),
        )
    }

    fun dialCallCenter() {
        val phoneNumber = context.getString(ResourceIds.callCenterPhoneNumber)
        context.startActivity(createDialIntent(phoneNumber))
    }

    fun openRenriTix() {
        context.startActivity(createRenriTixIntent(context))
    }

    fun openMyIdTravel() {
        context.startActivity(createMyIdTravelIntent())
    }

    fun openAlternative(alternative: RenriTixAssistanceUiState.RebookOption) {
    }

    fun navigateToStart() {
        navController.navigateSafelyByDirections(
            RenriTixAssistanceIdleDirections.toStart(),
        )
    }
}
