/*
 * Pairs a navigation destination with whether reaching it requires login, and exposes that flag
 * through the LoginRequirement interface. Equality and hashing use both fields, so the same
 * destination with a different login flag compares unequal.
 */
package profile

import app.booking2.LoginRequirement
import app.manageaccount.model.NavigationDestination

class ProfileNavigationModel(
    override val requiresLogin: Boolean,
    val navigationDestination: NavigationDestination
) : LoginRequirement {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileNavigationModel) return false
        if (requiresLogin != other.requiresLogin) return false
        if (navigationDestination != other.navigationDestination) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requiresLogin.hashCode()
        result = 31 * result + navigationDestination.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProfileNavigationModel(requiresLogin=$requiresLogin, navigationDestination=$navigationDestination)"
    }


}
