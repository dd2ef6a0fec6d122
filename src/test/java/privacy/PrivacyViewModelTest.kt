package privacy

import androidx.lifecycle.SavedStateHandle
import app.core.id.PreferencesStore
import app.privacy.PrivacyConsentUiState
import app.privacy.PrivacyConsentVersionChecker
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import com.renrilor.android.AppTestRunner
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * The privacy consent sheet as its fragment drives the view model: asked for while the stored
 * consent version differs, the toggles' rule (personalisation needs analysis), and the choice
 * saved with the version when the sheet closes.
 */
@RunWith(AppTestRunner::class)
class PrivacyViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    init {
        // A first start: no choice stored yet (the store may outlive an earlier test's app).
        PreferencesStore.getPreferences("user_input_cache").edit().clear().commit()
    }

    private val prefs = PrivacyDataSharedPrefs()
    private val checker = PrivacyConsentVersionChecker(app, prefs)
    private val viewModel = PrivacyViewModel(app.getString(ResourceIds.privacyConsentVersion), prefs, LoggerFactory.getLogger(), SavedStateHandle())
    private val shown = mutableListOf<PrivacyConsentUiState>().also { states -> viewModel.state.observeForever { states += it } }
    private var closed = 0

    private fun screen() = shown.last().also { it.closeScreen.runOnce { closed++ } }

    @Test
    fun chosenTogglesAreSavedWithTheVersionAndTheSheetCloses() {
        assertTrue(checker.hasConsentVersionChanged())

        viewModel.setMoreOptionsExpanded(true)
        viewModel.setPersonalisationEnabled(true)
        // Personalisation switched on switches analysis on too.
        assertEquals(listOf(true, true, true), screen().run { listOf(isMoreOptionsGroupExpanded, isAnalysisEnabled, isPersonalisationEnabled) })
        // Analysis switched off takes personalisation with it; analysis alone stays.
        viewModel.setAnalyticsEnabled(false)
        assertEquals(listOf(false, false), screen().run { listOf(isAnalysisEnabled, isPersonalisationEnabled) })
        viewModel.setAnalyticsEnabled(true)
        assertEquals(0, closed)

        viewModel.onConfirmSelection()
        screen()
        assertEquals(1, closed)
        assertTrue(prefs.isAnalyticsEnabled())
        assertFalse(prefs.isPersonalisationEnabled())
        assertFalse(checker.hasConsentVersionChanged())
    }

    @Test
    fun acceptAllAndRejectAllSaveBothChoicesAndClose() {
        viewModel.onAcceptAll()
        screen()
        assertEquals(listOf(true, true), listOf(prefs.isAnalyticsEnabled(), prefs.isPersonalisationEnabled()))

        viewModel.onDeclineAll()
        screen()
        assertEquals(listOf(false, false), listOf(prefs.isAnalyticsEnabled(), prefs.isPersonalisationEnabled()))
        assertEquals(2, closed)
        assertFalse(checker.hasConsentVersionChanged())
    }
}
