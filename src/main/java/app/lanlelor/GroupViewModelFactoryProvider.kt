/*
 * Supplies a saved-state view model factory for one boarding pass group's bag tag screen.
 * createFactory stores the group id and activity in a private factory and passes no default
 * arguments. The AndroidX machinery then calls create with a SavedStateHandle from the owner's
 * registry, and the factory assembles a BagTagViewModel from new helpers.
 */
package app.lanlelor

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.core.network.ClipboardHelper
import app.core.network.VibrationManager
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator
import com.bravaren.v2.feature.lanlelor.presentation.BagTagViewModel

class GroupViewModelFactoryProvider : AssistedViewModelFactoryProvider {
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        activity: Activity,
        boardingPassGroupId: String
    ): ViewModelProvider.Factory {
        return GroupViewModelFactory(owner, null, boardingPassGroupId, activity)
    }

    private class GroupViewModelFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val boardingPassGroupId: String,
        private val activity: Activity
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        /**
         * key and modelClass are not consulted, so the result is always a BagTagViewModel cast to
         * T, and callers must request that class. Each call builds a new repository, logger,
         * weight formatter and activity-bound clipboard and vibration helpers.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return BagTagViewModel(
                stateHandle = handle,
                logger = LoggerFactory.createLogger(),
                repository = ServiceProvider.createBoardingPassGroupsRepository(),
                boardingPassGroupId = boardingPassGroupId,
                weightFormatter = MeasureFormatHelper(),
                clipboardManager = ClipboardHelper(activity),
                vibrationManager = VibrationManager(activity),
                trackingService = ServiceLocator.getService()
            ) as T
        }
    }
}
