/*
 * Supplies the factory that builds the payment methods view model for one saved-state owner, with
 * no default arguments. Its create hands the model the SavedStateHandle, a logger, the account
 * payment source and a service from ServiceLocator.
 */
package app.payment

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the payment methods view model with the account's payment service.
 */
class PaymentMethodsInteractor : SavedStateFactoryProvider {
    override fun createFactory(savedStateRegistryOwner: SavedStateRegistryOwner): ViewModelProvider.Factory =
        PaymentMethodsSavedStateFactory(savedStateRegistryOwner, null)

    class PaymentMethodsSavedStateFactory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // create runs only when the owner's store has no model for the key, so the services are
        // fetched once per model. The cast returns that model whatever class was asked for.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            PaymentMethodsViewModel(
                handle,
                LoggerFactory.getLogger(),
                ServiceProvider.createAccountPaymentSource(),
                ServiceLocator.getService(),
            ) as T
    }
}
