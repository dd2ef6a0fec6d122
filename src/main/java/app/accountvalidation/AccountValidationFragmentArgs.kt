/*
 * Typed navigation arguments that carry one integer scope reference, rebuilt from a Bundle.
 */
package app.accountvalidation

import android.os.Bundle
import androidx.navigation.NavArgs
import app.resources.ViewIds

data class AccountValidationFragmentArgs(
  val viewmodelScopeReference: Int
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AccountValidationFragmentArgs {
        // The class loader is set before any value is read, so the Bundle can unparcel its
        // contents with this module's classes.
        bundle.setClassLoader(AccountValidationFragmentArgs::class.java.classLoader)
        val __viewmodel_scope_reference : Int
        // Bundle.getInt gives 0 for a missing key, so the key is checked first and
        // ViewIds.DEFAULT_VIEWMODEL_SCOPE_REFERENCE is used when it is absent.
        if (bundle.containsKey("viewmodel_scope_reference")) {
            __viewmodel_scope_reference = bundle.getInt("viewmodel_scope_reference")
        } else {
            __viewmodel_scope_reference = ViewIds.DEFAULT_VIEWMODEL_SCOPE_REFERENCE
        }
        return AccountValidationFragmentArgs(__viewmodel_scope_reference)
    }
  }
}
