package app.profile

import androidx.fragment.app.Fragment
import app.manageaccount.model.NavigationDestination
import importantmessage.navigation.ImportantMessageNavigationData

/**
 * Where the profile screen leads: the destination of a tapped item, or an important message.
 */
interface ProfileNavigator {
    fun navigate(navigationDestination: NavigationDestination, fragment: Fragment)

    fun showMessage(message: ImportantMessageNavigationData)
}
