/*
 * Supplies a saved-state ViewModel factory for the consent screen. On each create call it reads
 * the consent version string from app resources, builds a new PrivacyDataSharedPrefs and logger,
 * and passes them with the SavedStateHandle to a new PrivacyViewModel.
 */
package privacy

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import logging.LoggerFactory
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import com.renrilor.android.Renrilor

class PrivacyViewModelFactoryProvider : ConsentViewModelFactoryProvider {
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory {
        return PrivacyStateViewModelFactory(owner, null)
    }

    class PrivacyStateViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            val str = Renrilor.applicationScopeLazy.getString(ResourceIds.privacyConsentVersion)
            val privacyPrefs = PrivacyDataSharedPrefs()
            val logger = LoggerFactory.getLogger()
            // The key and modelClass are not used, so a PrivacyViewModel is returned whatever
            // class is requested.
            return PrivacyViewModel(str, privacyPrefs, logger, handle) as T
        }
    }
}
