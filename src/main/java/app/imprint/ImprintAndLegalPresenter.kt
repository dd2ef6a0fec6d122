package app.imprint

import androidx.navigation.fragment.findNavController
import com.bravaren.v2.feature.imprintandlegal.presentation.fragment.ImprintAndLegalFragment
import intents.createCookiePolicyIntent
import intents.createImprintIntent
import intents.createInfoIntent
import intents.createPrivacyPolicyIntent
import intents.createTermsOfUseIntent
import model.ImprintItem
import navigation2.NavigationActions
import app.navigation.util.navigateSafelyByDirections
import app.tracking2.ScreenName

/**
 * Turns imprint menu selections into navigation. The legal documents open as separate activities,
 * while licenses stay inside the fragment's navigation graph.
 */
class ImprintAndLegalPresenter(
    private val fragment: ImprintAndLegalFragment
) : ImprintAndLegalNavigator {

    /**
     * Every legal intent gets the same screen name, whichever item was picked.
     */
    private val legalType = ScreenName.INFO

    private fun navigateToLicenses() {
        val action = NavigationActions.defaultDirections()
        fragment.findNavController().navigateSafelyByDirections(action)
    }

    override fun handleItem(item: ImprintItem) {
        when (item) {
            ImprintItem.ABB -> fragment.startActivity(createInfoIntent(legalType))
            ImprintItem.COOKIE_POLICY -> fragment.startActivity(createCookiePolicyIntent(legalType))
            ImprintItem.IMPRINT -> fragment.startActivity(createImprintIntent(this.legalType))
            ImprintItem.PRIVACY -> fragment.startActivity(createPrivacyPolicyIntent(legalType))
            ImprintItem.TERMS -> fragment.startActivity(createTermsOfUseIntent(legalType))
            ImprintItem.LICENSES -> navigateToLicenses()
        }
    }

    override fun close() {
        // Uses the navigation controller's up action, so closing follows the graph rather than a
        // fixed destination. Where the screen starts the graph (ImprintAndLegalActivity), there is
        // no up within it and the activity closes.
        if (!fragment.findNavController().navigateUp()) fragment.requireActivity().finish()
    }

}
