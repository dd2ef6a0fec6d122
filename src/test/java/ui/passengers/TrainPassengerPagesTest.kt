/*
 * Inflates TrainV2ConfirmationView under a plain Application with the app theme set, gives it
 * models with one or two passengers, and reads the visibility and tab count of its header tabs.
 */
package ui.passengers

import android.app.Application
import android.view.View
import app.selfservice.TrainV2Option
import com.bravaren.v1.ui.customview.TrainV2ConfirmationView
import com.google.android.material.tabs.TabLayout
import com.renrilor.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The passenger pages of the train options: tabs only with several passengers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainPassengerPagesTest {

    /**
     * Material's TabLayout checks the context theme when the view inflates it, so the theme is set
     * first.
     */
    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

    /**
     * Each name becomes one passenger with the same route and "2"; the other option fields are
     * fixed.
     */
    private fun trainV2(vararg names: String) = TrainV2Option(
        "C-7", false, mutableListOf(),
        names.map { TrainV2Option.Passenger2(it, "Köln Hbf - München Hbf", "2") }.toMutableList(), null,
    )

    private fun View.tabs() = findViewById<TabLayout>(R.id.header_tabs)

    @Test
    fun tabsShowOnlyForSeveralPassengers() {
        val view = TrainV2ConfirmationView(context)
        view.setModel(trainV2("Eva Schneider", "Jan Schneider"))
        assertEquals(View.VISIBLE, view.tabs().visibility)
        assertEquals(2, view.tabs().tabCount)

        // The same view is reused, so a later setModel with one passenger has to hide the tabs
        // again.
        view.setModel(trainV2("Eva Schneider"))
        assertEquals(View.GONE, view.tabs().visibility)
    }
}
