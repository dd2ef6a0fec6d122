/*
 * Builds the navigation action that opens account validation from the change-username screen,
 * carrying one integer as the destination's only argument.
 */
package app.account.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class ChangeUsernameFragmentDirections private constructor() {
    private data class ActionChangeUsernameFragmentToAccountValidationFragment(
        val viewmodelScopeReference: Int
    ) : NavDirections {
        override val actionId: Int = ViewIds.accountValidationActionId

        override val arguments: Bundle
            get() {
                val result = Bundle()
                    // The key has to match the argument name the validation destination reads, and
                    // the bundle is rebuilt on every access.
                    result.putInt("viewmodel_scope_reference", this.viewmodelScopeReference)

                return result
            }
    }

    public companion object {
        public fun toAccountValidation(viewmodelScopeReference: Int): NavDirections =
        ActionChangeUsernameFragmentToAccountValidationFragment(viewmodelScopeReference)
    }
}
