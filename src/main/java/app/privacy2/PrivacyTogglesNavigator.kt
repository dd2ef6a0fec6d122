/*
 * Wraps a PrivacyTogglesFragment to carry out its navigation. It moves back up through the
 * fragment's navigation controller, or starts activities from the intents built by
 * createResourceLinkIntent and createResourceIntent.
 */
package app.privacy2

import androidx.navigation.fragment.findNavController
import com.bravaren.v2.feature.privacy.PrivacyTogglesFragment
import intents.createResourceIntent
import intents.createResourceLinkIntent

internal class PrivacyTogglesNavigator(private val fragment: PrivacyTogglesFragment) {

    // region public actions

    fun navigateUp() {
        fragment.findNavController().navigateUp()
    }

    fun openPrivacyPolicy() = fragment.startActivity(createResourceLinkIntent())

    fun openTermsAndConditions() = fragment.startActivity(createResourceIntent())

    // endregion
}
