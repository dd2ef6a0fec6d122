package app.addcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.payment.CardType

/**
 * The add-card view model as its screen drives it.
 */
abstract class BaseViewModel : ViewModel() {
    abstract val state: LiveData<AddCardViewState>

    abstract fun setCardBrand(cardType: CardType)

    abstract fun setExpiryDate(expiryDate: String)

    /** The "use as default payment method" box changed. */
    abstract fun setDefaultMethodChecked(isChecked: Boolean)

    abstract fun submit()

    abstract fun retry()

    abstract fun setCardHolder(cardHolder: String)

    abstract fun setCardNumber(cardNumber: String)
}
