/*
 * Hands out a saved-state view model factory for one owner, passing no default arguments. Each
 * create call makes a new TravelRestrictionsRepository and gives the view model only its
 * loadTravelRestrictions function as a reference, not the repository itself.
 */
package modules.mobile.v2.feature.travelrestrictions.presentation.viewmodel

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.bravaren.v2.feature.travelrestrictions.data.TravelRestrictionsRepository

/**
 * Builds the travel restrictions view model, loading through the travel restrictions repository.
 */
class ViewModelFactoryProvider {
    fun provide(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        object : AbstractSavedStateViewModelFactory(owner, null) {
            // The key, modelClass and SavedStateHandle go unused; the result is always a
            // TravelRestrictionsViewModel cast to T.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
                val repository = TravelRestrictionsRepository.create()
                return TravelRestrictionsViewModel(repository::loadTravelRestrictions) as T
            }
        }
}
