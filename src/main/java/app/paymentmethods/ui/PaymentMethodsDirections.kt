/*
 * Builds the navigation directions that lead from the payment methods screen to the
 * add-credit-card and add-SEPA destinations. Callers can only get them through the companion
 * factories, because the outer constructor and both direction classes are private. Each direction
 * has one argument, the isFirstPayment flag. Reading arguments puts that flag into a new Bundle
 * under the key "isFirstPayment". Equality and hashing depend only on the flag and the runtime
 * class.
 */
package app.paymentmethods.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class PaymentMethodsDirections private constructor() {
  private data class AddCreditCardDirections(
    val isFirstPayment: Boolean
  ) : NavDirections {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      // Comparing runtime classes keeps a credit-card direction from ever equalling a SEPA
      // direction, even when both carry the same flag.
      if (javaClass != other?.javaClass) return false

      other as AddCreditCardDirections

      if (isFirstPayment != other.isFirstPayment) return false

      return true
    }

    override val actionId: Int = ViewIds.actionPaymentMethodsFragmentToAddCreditCardFragment

    override fun hashCode(): Int {
      return isFirstPayment.hashCode()
    }

    override val arguments: Bundle
      get() = Bundle().apply {
        this.putBoolean("isFirstPayment", this@AddCreditCardDirections.isFirstPayment)
      }

    override fun toString(): String =
        "ActionPaymentMethodsFragmentToAddCreditCardFragment(isFirstPayment=" + isFirstPayment + ")"
  }

  private data class AddSepaDirections(
    val isFirstPayment: Boolean
  ) : NavDirections {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (javaClass != other?.javaClass) return false

      other as AddSepaDirections

      if (isFirstPayment != other.isFirstPayment) return false

      return true
    }

    override val actionId: Int = ViewIds.actionPaymentMethodsFragmentToAddSepaFragment

    override fun hashCode(): Int {
      return isFirstPayment.hashCode()
    }

    override val arguments: Bundle
      get() = Bundle().apply {
        this.putBoolean("isFirstPayment", this@AddSepaDirections.isFirstPayment)
      }

    override fun toString(): String =
        "ActionPaymentMethodsFragmentToAddSepaFragment(isFirstPayment=" + isFirstPayment + ")"
  }

  companion object {
    /**
     * The return type is the NavDirections interface, so the private class does not leak to
     * callers.
     */
    fun toAddCreditCard(isFirstPayment: Boolean): NavDirections =
        AddCreditCardDirections(isFirstPayment)

    fun toAddSepa(isFirstPayment: Boolean): NavDirections = AddSepaDirections(isFirstPayment)
  }
}
