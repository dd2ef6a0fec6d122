/*
 * Supplies the ViewModelProvider.Factory for the contact-data screen, bound to a
 * SavedStateRegistryOwner so the built view model gets a SavedStateHandle. Every dependency is
 * fetched from static providers or constructed fresh at creation time.
 */
package app.contactdata

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.country.CountryCatalog
import app.di.ServiceProvider
import logging.LoggerFactory as LoggerProvider
import provider.ServiceLocator

class ContactDataViewModelFactoryProvider : ContactDataViewModelFactory {
    /**
     * Passes null default arguments, so the handle starts with only what the registry restores.
     */
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        ContactDataSavedStateFactory(owner, null)

    private class ContactDataSavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        // Ignores key and modelClass and always builds a ContactDataViewModel2. The unchecked cast
        // therefore only fails where the result is used as a different type. ValidationPatterns is
        // passed as contactDataMessageProvider and CountryCatalog as countryProvider.
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            @Suppress("UNCHECKED_CAST")
            return ContactDataViewModel2(
                stateHandle = handle,
                logger = LoggerProvider.logger(),
                contactDataRepository = ServiceProvider.createContactDataRepository(),
                contactDataMessageProvider = ValidationPatterns(),
                accountRepository = ServiceProvider.createUserSession(),
                trackingService = ServiceLocator.getService(),
                countryProvider = CountryCatalog()
            ) as T
        }
    }
}
