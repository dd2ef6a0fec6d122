package app.destination.ui

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.bravaren.v2.app.core.domain.model.BookingData

/**
 * Builds the factory of the web view's view model for one URL (and the booking it belongs to).
 */
interface ViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        urlToLoad: String,
        data: BookingData?,
        bundle: Bundle?
    ): ViewModelProvider.Factory
}
