package app.navigation2

import android.content.Intent
import com.renrilor.android.AppTestRunner
import com.renrilor.android.presentation.activity.MobilePortalWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The rules DeeplinkRouter picks a target by, past the plain page routes: the booking list's
 * context, mail links, and the app's named portal pages.
 */
@RunWith(AppTestRunner::class)
class DeeplinkRouterTest {

    @Test
    fun bookingListContextsMailLinksAndNamedPagesEachFindTheirTarget() {
        // A booking list context the app has no screen for is left to the web view, not sent to
        // the plain booking list's screen.
        assertNull(DeeplinkRouter.resolveIntent("http://localhost:8089/BookingList.aspx?context=boardingpass", null))
        // A mail link goes to an outside app.
        val mail = DeeplinkRouter.resolveIntent("mailto:service@example.org", null)!!
        assertEquals(Intent.ACTION_VIEW to "mailto:service@example.org", mail.action to mail.dataString)
        // A named page opens the portal's page in the portal web view.
        val faq = DeeplinkRouter.resolveIntent("faq", null)!!
        assertEquals(MobilePortalWebViewActivity::class.java.name, faq.component!!.className)
        assertEquals("StaticFAQInfo.aspx", faq.getStringExtra("absoluteFileName")!!.substringBefore('?'))
    }
}
