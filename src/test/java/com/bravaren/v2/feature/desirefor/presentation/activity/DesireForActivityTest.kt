/*
 * Starts DesireForActivity under Robolectric once the StandInServer is running, the privacy
 * consent version is stored and a validated network is reported. It then polls the texts of the
 * window's TextViews, first for the intro and first destination and, after scrolling, for the
 * legal text.
 */
package com.bravaren.v2.feature.desirefor.presentation.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import com.renrilor.android.AppTestRunner
import com.renrilor.android.find
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitOnScreen
import norlaza.StandInServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The travel inspiration screen as its intent starts it: the travel restrictions from the server. */
@RunWith(AppTestRunner::class)
class DesireForActivityTest {

    @Test
    fun `started by its intent it shows the travel restrictions of the destinations`() {
        StandInServer.ensureRunning()
        val context = RuntimeEnvironment.getApplication()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(context.getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
        val activity = Robolectric.buildActivity(DesireForActivity::class.java, Intent(context, DesireForActivity::class.java)).setup().get()
        // True only when every given text appears among the texts of all TextViews under the decor
        // view; order and any extra texts do not matter.
        fun shows(texts: List<String>) =
            find(activity.window.decorView, TextView::class.java).map { it.text.toString() }.containsAll(texts)

        // The intro first, then each destination with its status, and the legal text last.
        waitOnScreen("the travel restrictions") {
            // The third entry is one TextView holding the description and the status on two lines,
            // so both must sit in the same view to match.
            shows(listOf("Travel restrictions", "Barcelona", "Architecture and beach in one city\nNo restrictions"))
        }
        val list = find(activity.window.decorView, RecyclerView::class.java).single()
        // The RecyclerView binds only rows near the visible ones, so the last position (itemCount
        // - 1) is scrolled to before its legal text can be found.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val legal = "All information without guarantee. Entry rules can change at short notice; check with the authorities before you travel."
        waitOnScreen("the legal text") { shows(listOf(legal)) }
    }
}
