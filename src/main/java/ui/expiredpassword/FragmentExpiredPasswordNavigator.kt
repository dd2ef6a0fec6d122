package ui.expiredpassword

import androidx.fragment.app.Fragment
import intents.createContactIntent as createIntent

class FragmentExpiredPasswordNavigator(
    private val fragment: Fragment
) : ExpiredPasswordNavigator {

    override fun start() {
        // Both arguments of createIntent keep their default values
        val intent = createIntent()
        fragment.startActivity(intent)
    }

    override fun close() {
        // Finishes the whole host activity; requireActivity throws if the fragment is detached.
        fragment.requireActivity().finish()
    }
}
