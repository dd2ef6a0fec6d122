package app.lanlelor

import android.app.Activity
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives a boarding pass group screen its view model factory, built for one group and the activity
 * that hosts the screen.
 */
interface AssistedViewModelFactoryProvider {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        activity: Activity,
        boardingPassGroupId: String
    ): ViewModelProvider.Factory
}
