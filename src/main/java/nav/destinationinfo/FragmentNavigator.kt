/*
 * Implements ProfileNavigator for one fragment: openUrl launches the link in a custom tab built by
 * CustomTabsFactory, and close pops the fragment's back stack.
 */
package nav.destinationinfo

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.navigation2.CustomTabsFactory

class FragmentNavigator(private val fragment: Fragment) : ProfileNavigator {

  /**
   * Looked up on every access and never stored.
   */
  private val navController: NavController
    get() = fragment.findNavController()

  override fun openUrl(link: String) {
    CustomTabsFactory.createCustomTabsIntent()
      .launchUrl(fragment.requireContext(), Uri.parse(link))
  }

  override fun close() {
    navController.popBackStack()
  }
}
