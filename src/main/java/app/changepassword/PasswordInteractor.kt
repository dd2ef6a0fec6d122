/*
 * Supplies the change-password screen with a saved-state view model factory. createFactory ties it
 * to the owner's saved state, and create assembles ChangePasswordViewModel from the handle, a
 * logger, an error mapper and services from ServiceProvider and ServiceLocator.
 */
package app.changepassword

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import changepassword.ChangePasswordViewModelFactory
import provider.ServiceLocator

/**
 * Builds the change-password view model with the password-change service and the session.
 */
class PasswordInteractor : ChangePasswordViewModelFactory {
    /**
     * defaultArgs is null, so the SavedStateHandle starts empty apart from what the owner's saved
     * state restores.
     */
    override fun createFactory(owner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        PasswordViewModelFactory(owner, null)

    class PasswordViewModelFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // key and modelClass are not checked. Every request builds a ChangePasswordViewModel, and
        // the unchecked cast means a request for another class fails only where the result is
        // used.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            ChangePasswordViewModel(
                handle,
                LoggerFactory.getLogger(),
                ChangePasswordErrorMapper(),
                ServiceProvider.createPasswordChangeStore(),
                ServiceProvider.createUserSession(),
                ServiceLocator.getService(),
            ) as T
    }
}
