package com.bravaren.v1.ui.activity

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.ui.dialog.DialogHelper
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import legacy.app.core.data.model.menu.SubmenuType
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An information item opened with its extras: the menu it came from titles the page, which waits for
 * the item and then shows its header and content from the stand-in server; an id that is not there
 * shows an empty page.
 */
@RunWith(AppTestRunner::class)
class InfoDetailActivityTest {

    /**
     * Returns an ActivityController that has not been started yet, so each test chooses how far
     * the lifecycle runs. The id and the menu type go under these two extra keys.
     */
    private fun open(id: Int, type: SubmenuType) = Robolectric.buildActivity(
        InfoDetailActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity::class.java)
            .putExtra("navigation_infodetail_id", id)
            .putExtra("submenu_type", type),
    )

    @Test
    fun opensWithTheTitleOfItsMenuAndItsEmptyViewWhileTheItemLoads() {
        // Only create() runs, so no load has finished yet and the empty view is still shown.
        val activity = open(3, SubmenuType.FAQ).create().get()

        assertFalse(activity.isFinishing)
        assertEquals("FAQ", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(android.R.id.empty).visibility)
    }

    @Test
    fun showsTheItemsHeaderAndContentFromTheStandInAndAnUnknownIdAsAnEmptyPage() {
        StandInServer.ensureRunning()
        val pages = listOf(
            Triple(1, SubmenuType.NEWS, "<h2>News</h2>Current news for your journey."),
            Triple(7, SubmenuType.FAQ, "<h2>Frequently asked questions</h2>Answers to frequently asked questions."),
            Triple(99, SubmenuType.FAQ, "<body><h2></h2></body>"),
        )
        for ((id, type, body) in pages) {
            val activity = open(id, type).setup().get()
            // Polls until the WebView has been given data; a null value means nothing has been
            // loaded yet.
            val page = await("the page of item $id") { shadowOf(activity.findViewById<WebView>(R.id.info_detail_txt_main)).lastLoadDataWithBaseURL?.data }
            assertTrue(page, page.contains(body))
            assertEquals(View.GONE, activity.findViewById<View>(android.R.id.empty).visibility)
            // No dialog is left open after the load, including for the unknown id.
            assertFalse(DialogHelper.isShowing(activity))
        }
    }
}
