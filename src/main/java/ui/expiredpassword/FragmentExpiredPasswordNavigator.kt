/*
 * Carries out expired-password navigation through the host Fragment: it starts the contact intent
 * or finishes the host activity.
 */
package ui.expiredpassword

import androidx.fragment.app.Fragment
import intents.createContactIntent

class FragmentExpiredPasswordNavigator(
    private val fragment: Fragment
) : ExpiredPasswordNavigator {

    override fun openContactPage() {
        // Both arguments of createContactIntent keep their default values
        fragment.startActivity(createContactIntent())
    }

    override fun close() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        fragment.requireActivity().finish()
    }
}
