package app.factory

import androidx.lifecycle.ViewModelProvider

/**
 * Gives the factory for the licences view model.
 */
interface ViewModelFactorySource {
    val viewModelFactory: ViewModelProvider.Factory
}
