/*
 * Turns actions on the booking screen into navigation for its fragment. Moves inside the app go
 * through the fragment's NavController with navigateSafelyByDirections. Quick actions and
 * add-services funnel into navigateToWebView, which builds a deep-link URL for the chosen page and
 * sends it with the booking to the web view. openUrl leaves the nav graph and starts an external
 * activity.
 */
package app.belnorix.nav

import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.articles.ServiceCategory
import app.navigation.util.navigateSafelyByDirections
import com.bravaren.v2.app.core.domain.model.BookingData
import com.bravaren.v2.app.core.presentation.customview.activity.EWWebViewFragment
import com.bravaren.v2.feature.belnorix.presentation.fragment.BelnoRixFragment
import intents.createUrlIntent

class BelnoRixNavigator(
  private val fragment: BelnoRixFragment,
) {
  fun goBack() {
    navController().navigateUp()
  }

  fun openAddServices(bookingData: BookingData) {
    navigateToWebView(EWWebViewFragment.DeepLinkPage.addServices, bookingData)
  }

  fun openHome() {
    val directions = BelnoRixDirections.toHome()
    navController().navigateSafelyByDirections(directions)
  }

  /**
   * The booking is no longer found: its cancellation notice leads on to the home screen.
   */
  fun openCancelledBooking() {
    navController().navigateSafelyByDirections(BelnoRixDirections.toCancelledBooking())
  }

  fun handleQuickAction(quickAction: ServiceCategory, bookingData: BookingData) {
    // Each handled category opens its own deep-link page, and all of them pass the same booking.
    when (quickAction) {
      is ServiceCategory.Cancel -> navigateToWebView(EWWebViewFragment.DeepLinkPage.cancelBooking, bookingData)
      is ServiceCategory.CheckIn -> navigateToWebView(EWWebViewFragment.DeepLinkPage.checkin, bookingData)
      is ServiceCategory.Rebook -> navigateToWebView(EWWebViewFragment.DeepLinkPage.changeBooking, bookingData)
    }
  }

  fun openUrl(url: String) {
    fragment.startActivity(createUrlIntent(url))
  }

  /**
   * The controller is looked up on every call instead of being stored.
   */
  private fun navController(): NavController = fragment.findNavController()

  private fun navigateToWebView(page: EWWebViewFragment.DeepLinkPage, data: BookingData) {
    // The deep-link URI is turned into a string because the web view directions carry a String
    // URL.
    val webViewUrl = EWWebViewFragment.buildDeepLinkUri(page).toString()
    val direction = BelnoRixDirections.toEwWebView(webViewUrl, data)

    navController().navigateSafelyByDirections(direction)
  }
}
