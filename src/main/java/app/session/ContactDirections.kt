/*
 * Builds the NavDirections used to leave the contact data screen: two actions that carry no
 * arguments and one that passes a view model scope reference to account validation.
 */
package app.session

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

/**
 * Navigation directions leading away from the contact data screen.
 */
abstract class ContactDirections {
    companion object ContactDirectionsFactory {
        /**
         * The default means a call with no arguments passes the contact data view model scope id.
         */
        fun toAccountValidation(viewmodelScopeReference: Int = ViewIds.nav_graph_contact_data_contact_data_viewmodel_scope): NavDirections =
            AccountValidationAction(viewmodelScopeReference)

        fun toDashboard(): NavDirections = ActionOnlyNavDirections(ViewIds.action_contactDataFragment_to_startPageFragment)

        fun toLogin(): NavDirections = ActionOnlyNavDirections(ViewIds.action_contactDataFragment_to_loginFragment)
    }

    /**
     * arguments builds a new Bundle on each read, holding the scope reference under
     * "viewmodel_scope_reference". equals and hashCode use only that reference, so two instances
     * with the same id compare equal.
     */
    private class AccountValidationAction(private val viewmodelScopeReference: Int) : NavDirections {
        override val actionId: Int = ViewIds.action_contactDataFragment_to_accountValidationFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("viewmodel_scope_reference", this.viewmodelScopeReference)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AccountValidationAction) return false
            return viewmodelScopeReference == other.viewmodelScopeReference
        }

        override fun hashCode(): Int = viewmodelScopeReference.hashCode()

        override fun toString(): String =
            "ActionContactDataFragmentToAccountValidationFragment(viewmodelScopeReference=$viewmodelScopeReference)"
    }
}
