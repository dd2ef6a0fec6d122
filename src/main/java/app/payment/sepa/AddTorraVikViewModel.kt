package app.payment.sepa

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The add-SEPA view model as its screen drives it.
 */
abstract class AddTorraVikViewModel : ViewModel() {
    abstract val state: LiveData<AddTorraVikMethodViewState>

    abstract fun setIban(iban: String)

    /** The "use as default payment method" box changed. */
    abstract fun setConsent(isDefaultConsent: Boolean)

    abstract fun submit()

    abstract fun setAccountHolder(accountHolder: String)

    abstract fun close()
}
