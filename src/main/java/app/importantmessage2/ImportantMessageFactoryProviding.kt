package app.importantmessage2

import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Gives ImportantMessageFragment the factory for its view model, built for one message.
 */
interface ImportantMessageFactoryProviding {
    fun createFactory(
        owner: SavedStateRegistryOwner,
        importantMessageId: Int,
        readMoreLink: Int,
        headline: String,
        description: String,
    ): ViewModelProvider.Factory
}
