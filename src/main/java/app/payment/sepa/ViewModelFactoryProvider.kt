package app.payment.sepa

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the add-SEPA view model of one owner; isFirstPayment pre-checks the
 * default-method box.
 */
interface ViewModelFactoryProvider {
    fun create(owner: SavedStateRegistryOwner, isFirstPayment: Boolean): ViewModelProvider.Factory
}
