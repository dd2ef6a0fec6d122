/*
 * Builds the ViewModel factory for the important-message screen. createFactory wraps the message
 * id, read-more id, headline and description in an AbstractSavedStateViewModelFactory. create then
 * joins those values with a repository, an analytics tracker, a logger and the SavedStateHandle
 * that the framework supplies.
 */
package app.importantmessage2

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

class ImportantMessageFactoryProvider : ImportantMessageFactoryProviding {

    override fun createFactory(owner: SavedStateRegistryOwner, importantMessageId: Int, readMoreLink: Int, headline: String, description: String): ViewModelProvider.Factory {
        // Default arguments are null, so the handle gets no preset values from this factory.
        return ImportantMessageViewModelFactory(owner, null, importantMessageId, readMoreLink, headline, description)
    }

    class ImportantMessageViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, private val importantMessageId: Int, private val readMoreLink: Int, private val headline: String, private val description: String) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * key and modelClass are ignored: whatever class is asked for, an
         * ImportantMessageViewModel is built and cast unchecked to T, with a new repository from
         * ServiceProvider on each call.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return ImportantMessageViewModel(
                importantMessageId,
                readMoreLink,
                headline,
                description,
                ServiceProvider.createImportantMessageRepository(),
                ServiceLocator.getService(),
                handle,
                LoggerFactory.createLogger()
            ) as T
        }
    }
}
