/*
 * Builds the navigation action from the change-password screen to account validation, which
 * carries one int under the "viewmodel_scope_reference" key. The companion factory hides the
 * private action class, and equality and hashing depend only on that int, so two actions with the
 * same scope compare equal.
 */
package app.changepassword.nav

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

public abstract class ChangePasswordFragmentDirections private constructor() {
  private class ActionChangePasswordToAccountValidation(
    public val viewmodelScopeReference: Int,
  ) : NavDirections {
    public override val actionId: Int = ViewIds.actionChangePasswordFragmentToAccountValidationFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // A new Bundle is built on each read, so a caller cannot change the stored value through
        // it.
        result.putInt("viewmodel_scope_reference", this.viewmodelScopeReference)
        return result
      }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (javaClass != other?.javaClass) return false

      other as ActionChangePasswordToAccountValidation

      if (viewmodelScopeReference != other.viewmodelScopeReference) return false

      return true
    }

    public override fun hashCode(): Int {
      // The hash is the int itself, for example scope 7 hashes to 7, which matches equals.
      val result = viewmodelScopeReference
      return result
    }

    public override fun toString(): String =
        "ActionChangePasswordFragmentToAccountValidationFragment(viewmodelScopeReference=${viewmodelScopeReference})"
  }

  public companion object {
    public fun actionToAccountValidation(viewmodelScopeReference: Int): NavDirections =
        ActionChangePasswordToAccountValidation(viewmodelScopeReference)
  }
}
