/*
 * Supplies a saved-state view model factory for the boarding pass overview. The boolean given to
 * createFactory is kept in the private factory and passed to the view model as includePast.
 * Default arguments are always null, and the SavedStateHandle comes from the owner's saved-state
 * registry.
 */
package app.lanlelor

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import viewmodel.BoardingPassesVMProvider
import logging.LoggerFactory
import provider.ServiceLocator
import app.core.id.DateFormatHelper
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassOverviewViewModel

class SingleViewModelFactoryProvider : BoardingPassesVMProvider {
    override fun createFactory(owner: SavedStateRegistryOwner, upcomingTrigger: Boolean): ViewModelProvider.Factory {
        return SingleViewModelFactory(owner, null, upcomingTrigger)
    }

    private class SingleViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val upcomingTrigger: Boolean
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * key and modelClass are ignored, so this always builds a BoardingPassOverviewViewModel
         * cast to T, and callers should request only that class. Each call creates a new
         * repository, logger and date formatter.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return BoardingPassOverviewViewModel(
                stateHandle = handle,
                logger = LoggerFactory.createLogger(),
                repository = ServiceProvider.createBoardingPassGroupsRepository(),
                includePast = upcomingTrigger,
                trackingService = ServiceLocator.getService(),
                dateTimeFormatter = DateFormatHelper()
            ) as T
        }
    }
}
