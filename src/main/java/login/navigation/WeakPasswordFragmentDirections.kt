/*
 * Builds the NavDirections that take the weak-password screen to change password, carrying one Int
 * scope reference. The private constructor leaves actionToChangePassword as the only entry point,
 * and the private action class builds its argument Bundle on each read and compares by that Int.
 */
package login.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import app.resources.ViewIds

/**
 * Navigation Directions for [WeakPasswordFragment]
 */
abstract class WeakPasswordFragmentDirections private constructor() {
    companion object {
        /**
         * ChangePasswordNavigator passes ViewIds.changePasswordScope here.
         */
        fun actionToChangePassword(viewmodelScopeReference: Int): NavDirections =
            ToChangePasswordAction(viewmodelScopeReference)
    }

    private class ToChangePasswordAction(private val viewmodelScopeReference: Int) : NavDirections {
        override val actionId: Int = ViewIds.actionWeakPasswordToChangePassword

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The key is the snake-case "viewmodel_scope_reference", not the parameter name,
                // so the receiving side must read exactly this key.
                result.putInt("viewmodel_scope_reference", this.viewmodelScopeReference)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != javaClass) return false

            other as ToChangePasswordAction

            // Two actions are equal only when they carry the same scope reference.
            return viewmodelScopeReference == other.viewmodelScopeReference
        }

        override fun hashCode(): Int {
            return viewmodelScopeReference.hashCode()
        }

        override fun toString(): String {
            return "ActionWeakPasswordFragmentToChangePasswordFragment(viewmodelScopeReference=$viewmodelScopeReference)"
        }
    }
}
