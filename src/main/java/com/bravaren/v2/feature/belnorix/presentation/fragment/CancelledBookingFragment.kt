package com.bravaren.v2.feature.belnorix.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import belnorix.compose.CancelledBookingScreen
import app.navigation.util.navigateSafelyByDirections

/**
 * Fragment for displaying the cancelled booking screen.
 * This fragment hosts the CancelledBookingScreen composable and navigates away
 * when the screen requests it.
 */
class CancelledBookingFragment : Fragment() {

    /**
     * Navigation controller for handling navigation actions.
     */
    private val navController by lazy { findNavController() }

    /**
     * Handles the back action of the cancelled booking screen
     * by navigating with the home directions.
     */
    private fun onBackPressed() {
        // Create navigation directions to home screen
        val directions = NavigationDirections.createHomeDirections()
        // navController is resolved lazily here, on the first back action, once the fragment sits
        // in a NavHost. Resolving it at construction would fail.
        navController.navigateSafelyByDirections(directions)
    }

    /**
     * Creates the view hierarchy for the cancelled booking screen.
     * Returns a ComposeView that wraps the Compose UI.
     *
     * @param inflater LayoutInflater to inflate the view
     * @param container Parent ViewGroup that will hold the view
     * @param savedInstanceState Bundle containing saved state (unused)
     * @return ComposeView hosting the CancelledBookingScreen composable
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireContext() is valid here because the fragment is attached during onCreateView. The
        // Compose UI needs no XML layout, so inflater and container go unused.
        return ComposeView(requireContext()).apply {
            // Passing a function reference keeps navigation in the fragment. The composable only
            // reports that back was requested.
            setContent {
                // Render the CancelledBookingScreen composable with back navigation handling
                CancelledBookingScreen(onBackClick = ::onBackPressed)
            }
        }
    }
}
