/*
 * Supplies a saved-state ViewModel factory for the privacy toggles screen. On each create call it
 * builds new PrivacyDataSharedPrefs, fetches the analytics tracker from ServiceLocator and reads
 * the consent version string from app resources, then constructs a TrackingPrivacyViewModel. The
 * SavedStateHandle is not passed on.
 */
package privacy

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import com.renrilor.android.Renrilor
import provider.ServiceLocator

class TrackingViewModelFactoryProvider : ViewModelFactoryProvider {

    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory {
        return TrackingStateViewModelFactory(owner, null)
    }

    class TrackingStateViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val privacyPrefs = PrivacyDataSharedPrefs()
            val service = ServiceLocator.getService()
            val string = Renrilor.applicationScopeLazy.getString(ResourceIds.privacyConsentVersion)
            // The key, modelClass and handle are not used, so a TrackingPrivacyViewModel is
            // returned whatever class is requested.
            return TrackingPrivacyViewModel(service, privacyPrefs, string) as T
        }
    }
}
