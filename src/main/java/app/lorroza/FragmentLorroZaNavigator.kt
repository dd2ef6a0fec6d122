/*
 * Implements LorroZaNavigator so that close() navigates up from the hosting fragment's navigation
 * destination.
 */
package app.lorroza

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

class FragmentLorroZaNavigator(private val fragment: Fragment): LorroZaNavigator {
  override fun close() {
    fragment.findNavController().navigateUp()
  }
}
