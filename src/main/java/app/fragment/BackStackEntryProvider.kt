/*
 * Function object returning the nav back-stack entry for a lazily read destination id;
 * getBackStackEntry throws when that entry is absent.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

class BackStackEntryProvider(
    private val fragment: Fragment,

    private val backStackEntryId: Lazy<Number>,
) : () -> NavBackStackEntry {
    override fun invoke() =
        fragment.findNavController().getBackStackEntry(backStackEntryId.value.toInt())
}
