/*
 * Supplies the factory for the add-SEPA view model of one owner. create passes the owner, no
 * default arguments and isFirstPayment to the factory. The factory's create builds the model from
 * the SavedStateHandle, a logger, that flag, a payment-method submitter, a CardValidator over
 * AddPaymentMessageProvider and a service from ServiceLocator.
 */
package app.payment.sepa

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.addcard.AddPaymentMessageProvider
import app.addcard.CardValidator
import app.di.ServiceProvider
import logging.LoggerFactory
import provider.ServiceLocator

/**
 * Builds the add-SEPA view model with the payment-method service and the IBAN checks.
 */
class SepaMandateInteractor : ViewModelFactoryProvider {
    override fun create(owner: SavedStateRegistryOwner, isFirstPayment: Boolean): ViewModelProvider.Factory =
        SepaSavedStateFactory(owner, null, isFirstPayment)

    /**
     * isFirstPayment is fixed when the factory is made and goes unchanged into each model it
     * creates. A model already in the owner's store keeps the flag it was built with.
     */
    class SepaSavedStateFactory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?,
        private val isFirstPayment: Boolean,
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            SepaAddPaymentViewModel(
                handle,
                LoggerFactory.getLogger(),
                isFirstPayment,
                ServiceProvider.createPaymentMethodSubmitter(),
                CardValidator(AddPaymentMessageProvider()),
                ServiceLocator.getService(),
            ) as T
    }
}
