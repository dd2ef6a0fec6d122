package com.bravaren.v1.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import legacy.app.core.data.model.menu.SubmenuType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** An information item opened with its extras: the menu it came from titles the page, which waits for the item. */
@RunWith(AppTestRunner::class)
class InfoDetailActivityTest {

    @Test
    fun opensWithTheTitleOfItsMenuAndItsEmptyViewWhileTheItemLoads() {
        val intent = Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity::class.java)
            .putExtra("navigation_infodetail_id", 3)
            .putExtra("submenu_type", SubmenuType.FAQ)
        val activity = Robolectric.buildActivity(InfoDetailActivity::class.java, intent).create().get()

        assertFalse(activity.isFinishing)
        assertEquals("FAQ", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(android.R.id.empty).visibility)
    }
}
