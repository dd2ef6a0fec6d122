package app.imprint

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.ImprintAndLegalActivity
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.feature.imprintandlegal.presentation.fragment.ImprintAndLegalFragment
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.texts
import com.renrilor.android.waitOnScreen
import intents.createImprintAndLegalIntent
import java.net.HttpURLConnection
import java.net.URL
import model.ImprintItem
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The imprint and legal screen, opened from the profile in MainActivity's graph: each document
 * entry opens its page on the stand-in server, the licences entry the licence list; opened on its
 * own (ImprintAndLegalActivity), its licences entry opens the list there, whose back and close
 * return to it, and its close button closes the activity.
 */
@RunWith(AppTestRunner::class)
class ImprintAndLegalPresenterTest {

    @Test
    fun eachEntryOpensItsDocumentAndLicencesOpenTheLicenceList() {
        StandInServer.ensureRunning()
        // Consent already given, so the screen is not redirected to the consent sheet.
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        navHost.navController.navigate(R.id.action_to_legal)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as ImprintAndLegalFragment
        val presenter = ImprintAndLegalPresenter(fragment)
        generateSequence { shadowOf(main).nextStartedActivity }.toList()

        val pages = mapOf(
            ImprintItem.IMPRINT to "Imprint", ImprintItem.TERMS to "Terms of use", ImprintItem.ABB to "Travel information",
            ImprintItem.PRIVACY to "Privacy policy", ImprintItem.COOKIE_POLICY to "Cookie policy",
        )
        for ((item, title) in pages) {
            presenter.handleItem(item)
            // The page opened is served by the stand-in server.
            val page = URL(shadowOf(main).nextStartedActivity.data.toString()).openConnection() as HttpURLConnection
            assertEquals(item.name, 200, page.responseCode)
            assertTrue(item.name, page.inputStream.reader().readText().contains(title))
        }

        presenter.handleItem(ImprintItem.LICENSES)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(R.id.licenses, navHost.navController.currentDestination!!.id)
    }

    @Test
    fun onItsOwnActivityTheLicencesOpenAndCloseLeavesIt() {
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        val activity = Robolectric.buildActivity(ImprintAndLegalActivity::class.java, createImprintAndLegalIntent()).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        val screen = { navHost.childFragmentManager.primaryNavigationFragment!!.requireView() }
        val licences = activity.getString(R.string.imprint_item_licenses)
        waitOnScreen("the entries") { texts(screen()).contains(licences) }

        // The list's back and close both return to the imprint screen.
        for (button in listOf("CenteredTopBarBackIcon", "EwCloseIconButton")) {
            click(screen(), licences)
            navHost.navController.await(R.id.licenses)
            waitOnScreen("the licence list") { navHost.childFragmentManager.primaryNavigationFragment?.view != null }
            click(screen(), button)
            navHost.navController.await(R.id.imprint_and_legal)
            waitOnScreen("the entries") { texts(screen()).contains(licences) }
        }
        click(screen(), "EwCloseIconButton")
        assertTrue(activity.isFinishing)
    }
}
