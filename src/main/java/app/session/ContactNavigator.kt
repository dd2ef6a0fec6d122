/*
 * Maps SessionController steps to navigation from the contact data fragment: prepare goes to
 * account validation, begin to login, finish to the dashboard, and close pops the contact graph.
 * All steps except prepare hide the keyboard first.
 */
package app.session

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.ViewIds
import ui.keyboard.KeyboardHelper

class ContactNavigator(private val fragment: Fragment) : SessionController {
    /**
     * requireView throws if the fragment has no view, so these steps must run while the view
     * exists.
     */
    private fun hideKeyboard() {
        val rootView = fragment.requireView()
        KeyboardHelper.hideKeyboard(rootView)
    }

    override fun prepare() {
        fragment.findNavController().navigateSafelyByDirections(
            ContactDirections.toAccountValidation()
        )
    }

    override fun begin() {
        hideKeyboard()
        fragment.findNavController().navigateSafelyByDirections(
            ContactDirections.toLogin()
        )
    }

    override fun finish() {
        hideKeyboard()
        fragment.findNavController().navigateSafelyByDirections(
            ContactDirections.toDashboard()
        )
    }

    override fun close() {
        hideKeyboard()
        // Passing true makes the pop inclusive, so the contact data graph itself is removed along
        // with the screens above it.
        fragment.findNavController().popBackStack(
            ViewIds.nav_graph_contact_data,
            true
        )
    }
}
