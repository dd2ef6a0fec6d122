package ui.passengers

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.selfservice.TrainAction
import app.selfservice.TrainV2Option
import com.bravaren.v1.ui.customview.EwCustomTextView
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
 * The passenger pages of the train options: one page per passenger, tabs only with several.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrainPassengerPagesTest {

    private val context = RuntimeEnvironment.getApplication().apply { setTheme(R.style.AppTheme) }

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

        view.setModel(trainV2("Eva Schneider"))
        assertEquals(View.GONE, view.tabs().visibility)
    }

    @Test
    fun eachVoucherPageLoadsItsImageAndItsLabelSwitchesTheImageSize() {
        val requests = mutableListOf<String>()
        var toggles = 0
        val loader = object : ImageLoader {
            override fun loadImage(rootView: ConstraintLayout, url: String) {
                requests += url
            }

            override fun toggleLayout() {
                toggles++
            }
        }
        val voucher = TrainAction.TrainPassenger().apply {
            title = "Eva Schneider"
            firstName = "Köln Hbf - München Hbf"
            phone = "2"
            email = "12.05.2024"
            lastName = "aW1hZ2U="
        }
        val adapter = CarrierPagerAdapter(context, listOf(voucher), loader)
        val page = adapter.instantiateItem(FrameLayout(context), 0) as View

        assertEquals(listOf("aW1hZ2U="), requests)
        assertEquals("Eva Schneider", page.findViewById<EwCustomTextView>(R.id.text_view_carrier_name).text.toString())
        assertEquals("Eva Schneider", adapter.getPageTitle(0))
        page.findViewById<View>(R.id.text_view_carrier_flight).performClick()
        assertEquals(1, toggles)
    }
}
