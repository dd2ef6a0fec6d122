/*
 * Creates a ViewModelProvider.Factory bound to one username. The factory builds an
 * ExpiredPasswordViewModel from the SavedStateHandle, a new logger, a new PasswordPattern, the
 * username and services from ServiceProvider and ServiceLocator.
 */
package app.expiredpassword

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

class PasswordViewModelFactoryProvider : AuthViewModelFactoryProvider {

    /**
     * Passing null defaultArgs means the handle holds only restored state.
     */
    override fun createFactory(owner: SavedStateRegistryOwner, username: String): ViewModelProvider.Factory = PasswordViewModelFactory(owner, null, username)

    class PasswordViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?, private val username: String) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The unchecked cast returns an ExpiredPasswordViewModel whatever modelClass asks for.
            return ExpiredPasswordViewModel(handle, LoggerFactory.create(), PasswordPattern(), username, ServiceProvider.createUserSession(), ServiceProvider.createExpiredPasswordRepository(), ServiceLocator.getService()) as T
        }
    }
}
