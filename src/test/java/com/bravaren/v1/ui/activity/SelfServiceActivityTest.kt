package com.bravaren.v1.ui.activity

import com.renrilor.android.await
import com.renrilor.android.waitUntil
import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.account.model.Success
import app.booking.ui.AlternativesFragment
import app.core.id.HostUrls
import app.di.ServiceProvider
import app.booking.ui.BookingFragment
import app.booking.ui.BookingSuccessFragment
import app.booking.ui.ConfirmationFragment
import app.privacy.PrivacyDataSharedPrefs
import app.resources.ResourceIds
import app.resources.ViewIds
import app.ui.dialog.MessageDialogFragment
import com.bravaren.v1.ui.customview.CancelAlternativeOptionView
import com.bravaren.v1.ui.customview.EwCustomRadioGroup
import com.bravaren.v1.ui.customview.EwCustomRadioView
import com.google.firebase.messaging.RemoteMessage
import com.renrilor.android.AppTestRunner
import com.renrilor.android.EwFcmListenerService
import com.renrilor.android.R
import com.renrilor.android.find
import com.renrilor.android.reportValidatedNetwork
import intents.createManageBookingIntent
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.net.URL

/**
 * Self-service for a disrupted booking as My Trips starts it (booking code, last name and the
 * disruption's confirmation id): loading, the pending step while flights are still searched for
 * (its labelled buttons), the alternatives the stand-in server offers (their titles, their FAQ
 * button), one chosen, confirmed, the success screen or a refusal's hotline; and the offer a push
 * opens, of two stored disruptions the one it names.
 */
@RunWith(AppTestRunner::class)
class SelfServiceActivityTest {

    @Before
    fun setUp() {
        StandInServer.ensureRunning()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
        reportValidatedNetwork()
    }

    private fun SelfServiceActivity.shown(): Fragment? = supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)


    /** The portal's own page for a disruption: whether its options are still open to choose from. */
    private fun stillOpen(confirmationId: String) = runCatching {
        URL(HostUrls.getPortalPath() + "SelfService.aspx?confirmationId=$confirmationId").readText()
    }.getOrDefault("").contains("Open the app to see your options.")

    private fun open(code: String, lastName: String, confirmationId: String): SelfServiceActivity =
        Robolectric.buildActivity(SelfServiceActivity::class.java, createManageBookingIntent(code, lastName, confirmationId)).setup().get()

    /** Delivers a self-service offer push (type 3) for [offerId] to the app's FCM service; returns the intent its notification starts. */
    private fun offerPush(offerId: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        Robolectric.buildService(EwFcmListenerService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("sender@fcm")
                .setData(mapOf("type" to "3", "contentTitle" to "Your new flight", "message" to "Choose", "cmpID" to "cmp-7", "g" to offerId, "l" to "de", "c" to "push"))
                .build(),
        )
        return shadowOf(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
    }

    /** The alternatives screen, once it lists its options. */
    private fun SelfServiceActivity.alternatives(): View {
        waitUntil("the alternatives") {
            (shown() as? AlternativesFragment)?.view?.let { find(it, EwCustomRadioView::class.java).isNotEmpty() } == true
        }
        return shown()!!.requireView()
    }

    /** Goes on with the option checked on [alternatives], confirms it (its box ticked where shown) and waits for the success screen. */
    private fun SelfServiceActivity.confirm(alternatives: View) {
        alternatives.findViewById<View>(ViewIds.primaryButton).performClick()
        waitUntil("the confirmation") { shown() is ConfirmationFragment && shown()!!.view != null }
        val confirmation = shown()!!.requireView()
        confirmation.findViewById<View>(ViewIds.checkbox)?.takeIf { it.visibility == View.VISIBLE }?.performClick()
        confirmation.findViewById<View>(ViewIds.button1).performClick()
        waitUntil("the success screen") { shown() is BookingSuccessFragment }
    }

    @Test
    fun disruptedBookingGoesFromLoadingThroughTheAlternativesToSuccessAndReopensOnSuccess() {
        // V4SS7K is the stand-in server's disruption kept for this test (the others' disruptions
        // stay open for their own tests).
        val booking = Triple("V4SS7K", "Richter", "V4SS7K0IR")
        assertTrue(stillOpen(booking.third))
        val activity = open(booking.first, booking.second, booking.third)
        val alternatives = activity.alternatives()
        val options = find(alternatives, EwCustomRadioView::class.java)
        // Other flights, refund and voucher for the disrupted flight.
        assertTrue("options: ${options.size}", options.size >= 3)
        find(alternatives, EwCustomRadioGroup::class.java).single().check(options.last().id)
        activity.confirm(alternatives)

        assertEquals(false, activity.isFinishing)
        // The portal now knows the disruption's option was taken.
        assertTrue(!stillOpen(booking.third))
        // Opened again from the trip the app holds, it goes straight to its success screen, with the
        // confirmed voucher's title and a labelled button.
        val again = open(booking.first, booking.second, booking.third)
        waitUntil("the success screen's texts on reopening") {
            again.shown()?.view?.takeIf { again.shown() is BookingSuccessFragment }?.let { again.getString(ResourceIds.voucherCancelTitle) in texts(it) } == true
        }
        assertEquals(again.getString(ResourceIds.standardActionLabel), again.shown()!!.requireView().findViewById<TextView>(ViewIds.scrollFormFirstButton).text.toString())
    }

    private fun texts(view: View): List<String> = find(view, TextView::class.java).map { it.text.toString() }

    @Test
    fun theAlternativesShowEachOptionsTitleAndTheTrainTappedGoesThroughToSuccess() {
        // H3TR9B is the stand-in server's train disruption kept for this test (B6FQ1Z's stays open).
        val booking = Triple("H3TR9B", "Hartmann", "H3TR9B0IR")
        assertTrue(stillOpen(booking.third))
        val activity = open(booking.first, booking.second, booking.third)
        val alternatives = activity.alternatives()
        val options = find(alternatives, EwCustomRadioView::class.java)
        // The train (a ticket for the passengers), refund and voucher rows each show their title.
        val (train, refund, voucher) = listOf(ResourceIds.optionTrainV2Title, ResourceIds.optionCancelTitle, ResourceIds.optionVoucherTitle)
            .map { title -> options.single { activity.getString(title) in texts(it) } }
        assertEquals(listOf(R.string.self_service_choose_option, R.string.self_service_faq).map(activity::getString),
            listOf(ViewIds.primaryButton, ViewIds.tertiaryButton).map { alternatives.findViewById<TextView>(it).text.toString() })

        train.getChildAt(0).performClick()
        assertTrue(train.isChecked && !refund.isChecked && !voucher.isChecked)
        activity.confirm(alternatives)
        assertTrue(!stillOpen(booking.third))
    }

    @Test
    fun bookingThePortalDoesNotKnowEndsInTheErrorDialogWhoseCloseLeaves() {
        val intent = createManageBookingIntent("ZZ9ZZ9", "Nobody", "ZZ9ZZ90IR")
        val activity = Robolectric.buildActivity(SelfServiceActivity::class.java, intent).setup().get()

        var dialog: View? = null
        waitUntil("the error dialog") {
            dialog = activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view
            dialog != null
        }
        val title = activity.getString(ResourceIds.genericErrorTitle)
        assertTrue(texts(dialog!!).toString(), title in texts(dialog!!))
        find(dialog!!, TextView::class.java).first { it.text == activity.getString(ResourceIds.closeButton) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun ofTwoStoredDisruptionsTheOfferPushOpensItsOwnWhosePendingStepShowsTheOptionsToConfirm() {
        // B6FQ1Z and N2PW5S stored, as adding them in my trips does.
        runBlocking { listOf("B6FQ1Z" to "Schneider", "N2PW5S" to "Neumann").forEach { (code, name) -> assertTrue(ServiceProvider.createBookingSource().searchBookings(code, name) is Success) } }
        // N2PW5S's offer (stand-in data.json): the portal still searches other flights for its
        // cancelled one (status 0).
        val activity = Robolectric.buildActivity(SelfServiceActivity::class.java, offerPush("caf40f2c-4cbf-428d-a52e-e6c4eeab4cad")).setup().get()
        waitUntil("the pending step with its journey") {
            (activity.shown() as? BookingFragment)?.view?.findViewById<View>(ViewIds.airportsView)?.visibility == View.VISIBLE
        }
        val pending = activity.shown()!!.requireView()
        val buttons = listOf(ViewIds.journeyFirstButton, ViewIds.journeySecondButton, ViewIds.journeyThirdButton).map { pending.findViewById<TextView>(it) }
        assertEquals(listOf(R.string.self_service_show_options, R.string.self_service_faq, R.string.self_service_close).map(activity::getString),
            buttons.map { it.text.toString() })
        // Its first button shows the options offered already; the last one, confirmed, closes
        // N2PW5S's disruption at the portal, and B6FQ1Z's stays open.
        buttons[0].performClick()
        val alternatives = activity.alternatives()
        find(alternatives, EwCustomRadioGroup::class.java).single().check(find(alternatives, EwCustomRadioView::class.java).last().id)
        activity.confirm(alternatives)
        assertTrue(!stillOpen("N2PW5S0IR") && stillOpen("B6FQ1Z0IR"))

        // B6FQ1Z's offer push opens B6FQ1Z's options, its train among them.
        val other = Robolectric.buildActivity(SelfServiceActivity::class.java, offerPush("954a0922-4135-4c00-a4e0-445bdc519b4e")).setup().get()
        assertTrue(find(other.alternatives(), EwCustomRadioView::class.java).any { other.getString(ResourceIds.optionTrainV2Title) in texts(it) })
    }

    @Test
    fun aRefusedRefundsDialogDialsTheRefundHotlineAndTheAlternativesFaqButtonOpensTheFaq() {
        // T8LM4K is a package trip: its tour operator refunds it, so the portal refuses the refund.
        val activity = open("T8LM4K", "Becker", "T8LM4K0IR")
        val alternatives = activity.alternatives()
        alternatives.findViewById<View>(ViewIds.tertiaryButton).performClick()
        assertEquals(activity.getString(ResourceIds.faqUrl), shadowOf(activity).nextStartedActivity.dataString)

        val refund = find(alternatives, EwCustomRadioView::class.java).single { find(it, CancelAlternativeOptionView::class.java).isNotEmpty() }
        find(alternatives, EwCustomRadioGroup::class.java).single().check(refund.id)
        alternatives.findViewById<View>(ViewIds.primaryButton).performClick()
        waitUntil("the confirmation") { activity.shown() is ConfirmationFragment && activity.shown()!!.view != null }
        val confirm = activity.shown()!!.requireView()
        confirm.findViewById<View>(ViewIds.checkbox)?.takeIf { it.visibility == View.VISIBLE }?.performClick()
        confirm.findViewById<View>(ViewIds.button1).performClick()

        var dialog: View? = null
        waitUntil("the refund's error dialog") {
            dialog = activity.supportFragmentManager.findFragmentByTag(MessageDialogFragment.TAG)?.view
            dialog != null
        }
        assertTrue(texts(dialog!!).toString(), activity.getString(ResourceIds.refundErrorTitle) in texts(dialog!!))
        find(dialog!!, TextView::class.java).first { it.text == activity.getString(ResourceIds.callButton) }.performClick()
        val dial = await("the dialer") { generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_DIAL } }
        assertEquals("tel:" + activity.getString(ResourceIds.refundErrorPhone), dial.dataString)
    }

    @Test
    fun openingTheOfferFromItsPushIsTrackedAndAPlainStartIsNot() {
        val tapped = offerPush("offer-1")
        // The offer opens self-service with its id, language and channel.
        assertEquals(SelfServiceActivity::class.java.name, tapped.component!!.className)
        assertEquals(listOf("offer-1", "de", "push"), listOf("GUID", "LANGUAGE", "CHANNEL").map { tapped.getStringExtra(it) })
        fun tracked() = ShadowLog.getLogs().map { it.msg }.filter { it.startsWith("[trackAction]") && "ENTRY_POINT" in it }

        ShadowLog.clear()
        Robolectric.buildActivity(SelfServiceActivity::class.java, createManageBookingIntent("B6FQ1Z", "Schneider", "B6FQ1Z0IR")).create()
        assertEquals(emptyList<String>(), tracked())

        Robolectric.buildActivity(SelfServiceActivity::class.java, tapped).create()
        val event = tracked().single()
        assertTrue(event, "Push" in event && "Your new flight" in event && "cmp-7" in event)
    }
}
