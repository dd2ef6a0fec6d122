package privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.privacy.PrivacyTogglesState

/**
 * The privacy toggles screen's view model as the screen drives it.
 */
abstract class PrivacyTogglesViewModel : ViewModel() {
    abstract val state: LiveData<PrivacyTogglesState>

    /** The analytics toggle changed. */
    abstract fun onAnalyticsChanged(enabled: Boolean)

    /** The personalisation toggle changed. */
    abstract fun onPersonalisationChanged(enabled: Boolean)
}
