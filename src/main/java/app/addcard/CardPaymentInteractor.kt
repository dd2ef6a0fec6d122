/*
 * Implements TrackingListener with a saved-state factory that builds AddCardViewModel. The view
 * model gets the owner's SavedStateHandle, the isFirstPayment flag, a logger, the payment-method
 * source, a CardValidator over AddPaymentMessageProvider, and a service from ServiceLocator.
 */
package app.addcard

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
 * Builds the add-card view model with the payment-method service and the card checks.
 */
class CardPaymentInteractor : TrackingListener {
    /**
     * With defaultArgs null, the handle starts only with what the owner restored.
     */
    override fun create(owner: SavedStateRegistryOwner, isFirstPayment: Boolean): ViewModelProvider.Factory =
        AddCardSavedStateFactory(owner, null, isFirstPayment)

    /**
     * The flag is fixed per factory, so every view model this factory creates gets the same value.
     */
    class AddCardSavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val isFirstPayment: Boolean,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        // Key and modelClass are ignored and an AddCardViewModel is returned whatever T is
        // requested, so only ask this factory for that class.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            AddCardViewModel(
                handle,
                isFirstPayment,
                LoggerFactory.getLogger(),
                ServiceProvider.createPaymentMethodSource(),
                CardValidator(AddPaymentMessageProvider()),
                ServiceLocator.getService(),
            ) as T
    }
}
