/*
 * Screen model for manage account: it loads the item list from the repository, and on logout it
 * records a logout action for the user-profile screen before asking the account controller to log
 * out.
 */
package nav.manageaccount

import app.booking.ui.ScreenAnalyticsTracker
import app.booking2.AccountViewModel
import app.manageaccount.model.ManageAccountItem
import app.manageaccount.ManageAccountRepository
import app.tracking2.AnalyticsTracker
import app.tracking2.ScreenName
import app.tracking2.trackActionWith

class ManageAccountViewModel(
  private val trackingService: AnalyticsTracker,
  private val accountController: AccountViewModel,
  manageAccountRepo: ManageAccountRepository
) : ScreenBase() {

  private val profileEvent = ScreenAnalyticsTracker(ScreenName.USER_PROFILE)
  /**
   * Read once at construction, so getAccountItems returns this same list for the life of the
   * instance.
   */
  private val accountItems: List<ManageAccountItem> = manageAccountRepo.getItems()
  override fun getAccountItems() = accountItems

  override fun logout() {
    trackingService.trackActionWith(profileEvent, ScreenAnalyticsTracker.LogoutAction.LOGOUT)
    accountController.logout()
  }
}
