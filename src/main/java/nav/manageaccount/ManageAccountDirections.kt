/*
 * Supplies action-only navigation directions, which carry no arguments, for the change-password,
 * change-username and delete-account actions in ViewIds.
 */
package nav.manageaccount

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class ManageAccountDirections {

  companion object {
    fun toChangePassword(): NavDirections = ActionOnlyNavDirections(ViewIds.action_to_change_password)
    fun toChangeUsername(): NavDirections = ActionOnlyNavDirections(ViewIds.action_to_change_username)
    fun toDeleteAccount(): NavDirections = ActionOnlyNavDirections(ViewIds.action_to_delete_account)
  }
}
