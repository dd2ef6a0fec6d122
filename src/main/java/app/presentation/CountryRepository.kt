/*
 * Supplies the factory for the country selection view model of one owner. Its create gives the
 * model the SavedStateHandle, a logger and a new CountryCatalog.
 */
package app.presentation

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.country.CountryCatalog
import logging.LoggerFactory

/**
 * Builds the country selection view model over the country catalogue.
 */
class CountryRepository : ViewModelFactories {
    override fun createFactory(handle: SavedStateRegistryOwner): ViewModelProvider.Factory =
        CountrySelectionSavedStateFactory(handle, null)

    class CountrySelectionSavedStateFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // A new CountryCatalog is made for each model, so models never share one. The cast returns
        // that model whatever class was requested.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            CountrySelectionViewModel(handle, LoggerFactory.getLogger(), CountryCatalog()) as T
    }
}
