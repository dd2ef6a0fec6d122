package app.boardingpass2

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.core.id.HostUrls
import app.navigation2.DeeplinkRouter
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v2.app.core.presentation.customview.activity.StandaloneFragmentActivity
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import intents.createStandaloneFragmentIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * The standalone boarding pass as the app starts it: the web portal's boarding pass page resolved by
 * DeeplinkRouter to StandaloneFragmentActivity hosting BoardingPassFragment, whose own graph opens on
 * the overview, or on a group's details over it when a group id is given.
 */
@RunWith(AppTestRunner::class)
class BoardingPassFragmentTest {

    @Before
    fun consentGiven() {
        // Consent already given, so the screen is not redirected to the consent sheet.
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
    }

    /** The activity created and started, its fragment added, as far as the screens' navigation. */
    private fun startedNavigation(intent: Intent): NavController {
        val activity = Robolectric.buildActivity(StandaloneFragmentActivity::class.java, intent).create().start().get()
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.supportFragmentManager.findFragmentById(ViewIds.fragmentContainer) is BoardingPassFragment)
        return activity.findNavController(ViewIds.navHostFragment)
    }

    @Test
    fun thePortalsBoardingPassPageOpensTheOverviewStandaloneAndAGroupIdOpensItsDetailsOverIt() {
        val intent = DeeplinkRouter.resolveIntent(HostUrls.getPortalUrl() + "/BoardingPass.aspx", null)!!
        assertEquals(StandaloneFragmentActivity::class.java.name, intent.component?.className)
        val overview = startedNavigation(intent)
        assertEquals(R.id.boarding_pass_graph, overview.graph.id)
        assertEquals(R.id.lanle_lor, overview.currentDestination?.id)
        assertEquals(false, overview.currentBackStackEntry?.arguments?.getBoolean("syncAccountBookings"))

        val details = startedNavigation(createStandaloneFragmentIntent(false, "K7PX2M-0-0"))
        assertEquals(R.id.boarding_pass_details, details.currentDestination?.id)
        val args = BoardingPassDetailsFragmentArgs.fromBundle(details.currentBackStackEntry!!.arguments!!)
        assertEquals("K7PX2M-0-0", args.boardingPassGroupId)
        assertTrue(args.closeOnBackNavigation)
        assertEquals(R.id.lanle_lor, details.previousBackStackEntry?.destination?.id)
    }
}
