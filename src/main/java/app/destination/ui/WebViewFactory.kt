/*
 * Hands out a saved-state view model factory for the web view's view model. createFactory only
 * captures the owner, bundle, URL and booking data, and the nested factory pulls the session,
 * login repository, logger and tracker from the global providers once the framework calls create.
 */
package app.destination.ui

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import com.bravaren.v2.app.core.domain.model.BookingData
import logging.LoggerFactory
import provider.ServiceLocator

class WebViewFactory : ViewModelFactoryProvider {
    override fun createFactory(
        owner: SavedStateRegistryOwner,
        urlToLoad: String,
        data: BookingData?,
        bundle: Bundle?
    ): ViewModelProvider.Factory {
        return SavedStateFactory(
            owner, bundle, data, urlToLoad,
        )
    }

    class SavedStateFactory(
        owner: SavedStateRegistryOwner,
        bundle: Bundle?,
        private val data: BookingData?,
        private val urlToLoad: String
    ) : AbstractSavedStateViewModelFactory(
        owner, bundle
    ) {
        /**
         * Key, modelClass and handle are not consulted: this always builds a WebViewModel and
         * casts it to T, so it must only be asked for that class.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val serviceProvider = ServiceProvider
            return WebViewModel(
                serviceProvider.createUserSession(),
                data,
                urlToLoad,
                serviceProvider.createLoginRepository(),
                LoggerFactory.getLogger(),
                ServiceLocator.getService()
            ) as T
        }
    }
}
