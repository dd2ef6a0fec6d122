/*
 * Hosts the main navigation graph in a bare AppCompatActivity, navigates to the feedback screen,
 * sends ratings through the form and checks where navigation ends up. A fragment factory turns
 * every destination except the feedback screen and the nav host into an empty Fragment, so the
 * graph runs without the real screens behind it. The last test uses a LorroviaTracker with SDK
 * debug logging on and reads its events back from Robolectric's log.
 */
package com.bravaren.v1.ui.fragment

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.network3.AnalyticsTracker
import app.network3.LorroviaTracker
import app.travelplan.nav.TravelPlanFragmentDirections
import app.ui.dialog.MessageDialogFragment
import com.lorrovia.sdk.ubform.Lorrovia
import com.lorrovia.sdk.ubform.sdk.form.FeedbackFormFragment
import com.renrilor.android.R
import com.renrilor.android.Renrilor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The feedback form as the travel plan opens it through the main graph: the form is shown in the
 * screen, sent, and the screen closes back to where it was opened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackFragmentTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The app context is set before the tracker is initialised with the same application, and
        // both happen before each test.
        Renrilor.appContext = context
        LorroviaTracker().init(context)
    }

    /**
     * Runs the main looper in twenty 50 ms steps, one second of simulated time in all, so posted
     * and delayed work finishes before the next assertion.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** The main graph in an activity, started on a plain screen standing for the travel plan. */
    private fun openFeedback(): Pair<AppCompatActivity, NavController> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val activity = controller.get()
        activity.setTheme(R.style.AppTheme)
        // Set before setup() so that fragments created during the activity's own lifecycle already
        // go through it. Any class name other than the two kept ones gets a blank Fragment.
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == FeedbackFragment::class.java.name || className == NavHostFragment::class.java.name) {
                    super.instantiate(classLoader, className)
                } else {
                    Fragment()
                }
        }
        controller.setup()
        // The FrameLayout gets the fixed CONTAINER id so that the NavHostFragment can be added
        // into it by that id.
        activity.setContentView(FrameLayout(activity).apply { id = CONTAINER })
        val host = NavHostFragment()
        // commitNow attaches the host at once, so its navController can be read on the next line.
        // Making it the primary navigation fragment lets it take back presses.
        activity.supportFragmentManager.beginTransaction().add(CONTAINER, host).setPrimaryNavigationFragment(host).commitNow()
        val navController = host.navController
        val graph = navController.navInflater.inflate(R.xml.main_graph)
        // The start destination is switched to the travel-plan id, which the factory turns into a
        // blank Fragment, so that screen sits on the back stack beneath the feedback screen.
        graph.setStartDestination(R.id.mime_tix)
        navController.graph = graph

        // The form id and the destination to return to are passed as navigation arguments. idle()
        // then lets the transition finish and the form's own fragment attach.
        navController.navigate(TravelPlanFragmentDirections.toFeedbackFragment("form-1", R.id.mime_tix))
        idle()
        return activity to navController
    }

    private fun AppCompatActivity.send(stars: Float) {
        // single() fails if the form fragment is missing or appears twice; its views are found by
        // the tags the SDK exposes.
        val form = supportFragmentManager.fragments.filterIsInstance<FeedbackFormFragment>().single().requireView()
        form.findViewWithTag<RatingBar>(FeedbackFormFragment.TAG_RATING).rating = stars
        form.findViewWithTag<Button>(FeedbackFormFragment.TAG_SEND).performClick()
        idle()
    }

    @Test
    fun `the form opened from the travel plan is shown, sent, and closes back to the plan`() {
        val (activity, navController) = openFeedback()
        assertEquals(R.id.feedback, navController.currentDestination!!.id)

        activity.send(stars = 3f)

        // After a 3-star send the feedback destination is popped, which leaves the travel-plan
        // destination on top.
        assertEquals(R.id.mime_tix, navController.currentDestination!!.id)
    }

    @Test
    fun `a high rating is asked to be given in the store before the screen closes`() {
        val (activity, navController) = openFeedback()

        activity.send(stars = 5f)

        // The screen stays until the dialog is answered.
        assertEquals(R.id.feedback, navController.currentDestination!!.id)
        assertTrue(activity.supportFragmentManager.fragments.any { it is MessageDialogFragment })
    }

    @Test
    fun `a tracked screen reaches the feedback SDK as a page view and a tracked action as an action`() {
        val tracker: AnalyticsTracker = LorroviaTracker()
        // Debug mode makes the SDK log each event under the LorroviaSdk tag, and that log is what
        // the test reads.
        Lorrovia.setDebugEnabled(true)

        tracker.trackScreen("Home", emptyMap())
        tracker.trackEvent("Search", emptyMap())

        // Only messages starting with "event " are kept. A screen comes out with a PageView_
        // prefix and an event with an Action_ prefix, each followed by ": no campaign".
        val events = ShadowLog.getLogsForTag("LorroviaSdk").map { it.msg }.filter { it.startsWith("event ") }
        assertEquals(listOf("event PageView_Home: no campaign", "event Action_Search: no campaign"), events)
    }

    private companion object {
        /**
         * A hardcoded view id used both for the container layout and for the transaction that adds
         * the host into it.
         */
        const val CONTAINER = 0x7f0f0001
    }
}
