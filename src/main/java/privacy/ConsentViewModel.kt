package privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.privacy.PrivacyConsentUiState

/**
 * The privacy consent sheet's view model as the sheet drives it.
 */
abstract class ConsentViewModel : ViewModel() {
    abstract val state: LiveData<PrivacyConsentUiState>

    abstract fun onAcceptAll()

    abstract fun onDeclineAll()

    /** Saves the choice as the toggles show it. */
    abstract fun onConfirmSelection()

    /** The cookie information link was tapped. */
    abstract fun onCookieInformationClick()

    /** The data protection link was tapped. */
    abstract fun onDataProtectionClick()

    /** The "more options" group was expanded or collapsed. */
    abstract fun setMoreOptionsExpanded(expanded: Boolean)

    abstract fun setAnalyticsEnabled(enabled: Boolean)

    /** The personalisation toggle changed. */
    abstract fun setPersonalisationEnabled(enabled: Boolean)
}
