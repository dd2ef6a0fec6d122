/*
 * Builds the navigation directions from account deletion to account validation. They carry one
 * integer scope reference in the argument bundle, and callers only ever see the NavDirections that
 * the companion factory returns.
 */
package app.accountnav

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class DeleteAccountDirections {

    private class DeleteAccountToValidationAction(
        private val viewmodelScopeReference: Int,
    ) : NavDirections {

        override val actionId: Int = ViewIds.actionDeleteAccountToAccountValidation

        override val arguments: Bundle
            get() {

                // Each read of arguments builds a new Bundle that holds only this one key, so
                // changing the returned bundle never affects the action.
                val result = Bundle()
                result.putInt("viewmodel_scope_reference", this.viewmodelScopeReference)

                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Uses an exact class comparison, so a subclass never compares equal; equality and
            // hashCode both depend only on the scope reference.
            if (other?.javaClass != javaClass) return false

            other as DeleteAccountToValidationAction

            if (viewmodelScopeReference != other.viewmodelScopeReference) return false

            return true
        }

        override fun hashCode(): Int = viewmodelScopeReference.hashCode()

        override fun toString(): String {
            return "ActionDeleteAccountFragmentToAccountValidationFragment(viewmodelScopeReference=$viewmodelScopeReference)"
        }
    }

    companion object {

        /**
         * Defaults to the delete-account view model scope id, so a call with no arguments passes
         * that value.
         */
        fun toAccountValidation(
            viewmodelScopeReference: Int = ViewIds.deleteAccountViewModelScope,
        ): NavDirections = DeleteAccountToValidationAction(viewmodelScopeReference = viewmodelScopeReference)
    }
}
