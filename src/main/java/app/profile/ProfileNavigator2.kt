/*
 * Turns a NavigationDestination chosen on the profile screen into a concrete move. That move is an
 * in-graph navigation through the fragment's NavController, an external activity started from an
 * intent factory, or a hand-off to the hosting activity for login. navigate sends each handled
 * enum value to one open method, and showMessage reaches the important-message screen through the
 * same NavController. Every open method works through the fragment given to the constructor, so
 * that fragment must be attached when they run.
 */
package app.profile

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import intents.createAppLocaleSettingsIntent
import intents.createContactIntent
import intents.createFaqIntent
import intents.createFlightStatusIntent
import intents.createNewsIntent
import e3.NavigatableToLogin
import app.manageaccount.model.NavigationDestination
import app.resources.NavActions
import app.resources.StringIds
import importantmessage.navigation.ImportantMessageNavigationData
import app.navigation.util.navigateSafelyByDirections
import app.tracking2.ScreenName

class ProfileNavigatorImpl(private val fragment: Fragment) : ProfileNavigator {
  override fun navigate(
    navigationDestination: NavigationDestination,
    fragment: Fragment,
  ) {
    // Destinations with no branch here fall into the empty else and are ignored without error.
    when (navigationDestination) {
      NavigationDestination.CONTACT_DATA -> openContactData()
      NavigationDestination.PAYMENT_METHOD -> openPaymentMethod()
      NavigationDestination.MANAGE_ACCOUNT -> openManageAccount()
      NavigationDestination.PRIVACY_TOGGLES -> openPrivacyToggles()
      NavigationDestination.LEGAL -> openLegal()
      NavigationDestination.FAQ -> openFaq()
      NavigationDestination.FLIGHT_STATUS -> openFlightStatus()
      NavigationDestination.NEWS -> openNews()
      NavigationDestination.FEEDBACK -> openFeedback()
      NavigationDestination.CONTACT -> openContact()
      NavigationDestination.LOGIN -> openLogin()
      NavigationDestination.LANGUAGE_SETTINGS -> openLanguageSettings()
      else -> {}
    }
  }

  override fun showMessage(message: ImportantMessageNavigationData) {
    // Copies the message's id, index, headline and description into the arguments of a global
    // action, so the important-message fragment can be reached from the current destination.
    val action =
      NavActions.toImportantMessageFragmentGlobal(
        id = message.id,
        index = message.index,
        headline = message.headline,
        description = message.description,
      )

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openManageAccount() {
    val action = ProfileDirections.toManageAccount()

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openPaymentMethod() {
    val action = ProfileDirections.toPaymentMethod()

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openPrivacyToggles() {
    val action = ProfileDirections.toPrivacyToggles()

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openLegal() {
    val action = ProfileDirections.toLegal()

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openContact() {
    // External screens are started as activities, and each intent is tagged with the user-profile
    // screen name.
    fragment.startActivity(createContactIntent(ScreenName.USER_PROFILE))
  }

  fun openContactData() {
    val action = ProfileDirections.toContactData()

    fragment.findNavController().navigateSafelyByDirections(action)
  }

  fun openFaq() {
    fragment.startActivity(createFaqIntent(ScreenName.USER_PROFILE))
  }

  fun openFlightStatus() {
    fragment.startActivity(createFlightStatusIntent(ScreenName.USER_PROFILE))
  }

  fun openNews() {
    fragment.startActivity(createNewsIntent(ScreenName.USER_PROFILE))
  }

  fun openFeedback() {
    // The feedback URL comes from string resources and travels as the argument of the global
    // feedback action.
    val feedbackUrl = fragment.getString(StringIds.feedbackUrl)
    val action = NavActions.toFeedbackFragmentGlobal(feedbackUrl)
    fragment.findNavController().navigateSafelyByDirections(action)
  }

  /**
   * Requires the hosting activity to implement NavigatableToLogin, since login is handled there
   * rather than in the nav graph.
   */
  fun openLogin() {
    (fragment.activity as NavigatableToLogin).navigateToLogin()
  }

  fun openLanguageSettings() {
    // Per-app language settings exist from API 33; below that this call does nothing.
    if (Build.VERSION.SDK_INT >= 33) {
      fragment.startActivity(createAppLocaleSettingsIntent())
    }
  }
}
