/*
 * Rebuilds the change-password screen's single argument from a navigation Bundle by reading the
 * "viewmodel_scope_reference" int, and falls back to the change-password nav graph id when that
 * key is absent.
 */
package app.changepassword.nav

import android.os.Bundle
import androidx.navigation.NavArgs
import app.resources.ViewIds

public data class ChangePasswordFragmentArgs(
  public val viewmodelScopeReference: Int,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChangePasswordFragmentArgs {
      bundle.setClassLoader(ChangePasswordFragmentArgs::class.java.classLoader)
      val __viewModelScopeReference : Int
      if (bundle.containsKey("viewmodel_scope_reference")) {
        __viewModelScopeReference = bundle.getInt("viewmodel_scope_reference")
      } else {
        // Without this branch, getInt would quietly return 0 for a missing key, so the graph id is
        // used instead.
        __viewModelScopeReference = ViewIds.changePasswordNavGraph
      }
      return ChangePasswordFragmentArgs(__viewModelScopeReference)
    }
  }
}
