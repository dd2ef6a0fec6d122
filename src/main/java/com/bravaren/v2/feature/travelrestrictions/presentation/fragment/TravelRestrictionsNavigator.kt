package com.bravaren.v2.feature.travelrestrictions.presentation.fragment

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.deeplink.ActivityLinkLauncher
import app.deeplink.Deeplink
import app.resources.ResourceIds
import app.ui.dialog.DialogHelper
import com.bravaren.v1.ui.fragment.o2.NavigationHost

/**
 * Where the travel restrictions screen leads: back, a message in a dialog, and the message's link.
 */
interface TravelRestrictionsNavigator {
    fun navigateBack(fragment: Fragment)

    fun showMessage(@StringRes content: Int)

    fun openMessageLink(link: Deeplink)
}

/**
 * Back goes to the host's navigation when the screen owns the navigation toggle, otherwise it pops
 * the screen from its fragment manager, or closes the activity when it is the only screen there.
 */
class TravelRestrictionsNavigatorImpl(
    private val parentFragmentManager: FragmentManager,
    private val childFragmentManager: FragmentManager,
    private val navigationHost: NavigationHost?,
    private val activity: FragmentActivity,
) : TravelRestrictionsNavigator {

    override fun navigateBack(fragment: Fragment) {
        when {
            navigationHost != null -> navigationHost.navigateBack()
            parentFragmentManager.backStackEntryCount > 0 -> parentFragmentManager.popBackStack()
            else -> activity.finish()
        }
    }

    override fun showMessage(@StringRes content: Int) {
        // A dialog of the screen's own is shown only once; a message while one is open waits.
        if (childFragmentManager.isStateSaved || DialogHelper.isShowing(activity)) return
        DialogHelper.showMessage(activity, ResourceIds.errorTitle, content)
    }

    override fun openMessageLink(link: Deeplink) {
        when (link) {
            is Deeplink.AppDeeplink.ExternalDeeplink -> ActivityLinkLauncher(activity).launchLink(link)
            // Screens of the app are reached through the app's own deep link handling.
            is Deeplink.AppDeeplink.ScreenDeeplink ->
                activity.startActivity(Intent(Intent.ACTION_VIEW, link.toUri()).setPackage(activity.packageName))
            is Deeplink.UnsupportedDeeplink -> Unit
        }
    }
}
