package app.addcard

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Builds the factory for the add-card view model of one owner; isFirstPayment pre-checks the
 * default-method box.
 */
interface TrackingListener {
    fun create(owner: SavedStateRegistryOwner, isFirstPayment: Boolean): ViewModelProvider.Factory
}
