/*
 * Turns manage-account screen events into navigation on the fragment's NavController. navigateUp
 * goes back, and onManageAccountItem maps three items to their ManageAccountDirections actions
 * through navigateSafelyByDirections.
 */
package nav.manageaccount

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.manageaccount.model.ManageAccountItem
import app.navigation.util.navigateSafelyByDirections

class ManageAccountNavigator(private val fragment: Fragment) {
  fun navigateUp() {
    fragment.findNavController().navigateUp()
  }

  fun onManageAccountItem(manageAccountItem: ManageAccountItem) {
    // Only CHANGE_PASSWORD, CHANGE_USERNAME and ACCOUNT_DELETE navigate. Any other item reaches
    // the else branch and does nothing.
    when (manageAccountItem) {
      ManageAccountItem.CHANGE_PASSWORD -> navigateToChangePassword()
      ManageAccountItem.CHANGE_USERNAME -> navigateToChangeUsername()
      ManageAccountItem.ACCOUNT_DELETE -> navigateToDeleteAccount()
      else -> Unit
    }
  }

  private fun navigateToChangePassword() =
    fragment.findNavController().navigateSafelyByDirections(ManageAccountDirections.toChangePassword())

  private fun navigateToChangeUsername() =
    fragment.findNavController().navigateSafelyByDirections(ManageAccountDirections.toChangeUsername())

  private fun navigateToDeleteAccount() =
    fragment.findNavController().navigateSafelyByDirections(ManageAccountDirections.toDeleteAccount())
}
