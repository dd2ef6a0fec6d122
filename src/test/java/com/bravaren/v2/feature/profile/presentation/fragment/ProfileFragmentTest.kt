/*
 * Drives the profile tab of MainActivity and the screens reached from it, waiting on navigation
 * and lifecycle rather than on fixed delays. openProfile builds the activity, selects the profile
 * tab and waits until the profile is started. Tests then navigate with directions and call awaitAt
 * to confirm which screen is on top, looking past any sheet over it. tapClose finds a Compose
 * screen's close icon in its semantics tree and runs its click action, so closing goes through the
 * screen's own handler.
 */
package com.bravaren.v2.feature.profile.presentation.fragment

import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.FloatingWindow
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.account.AppAccounts
import app.bookings.BookingsDatabaseHolder
import app.changepassword.nav.ChangePasswordFragmentDirections
import app.layout.binding.CollapsingToolbarScreenBinding
import app.paymentmethods.ui.PaymentMethodsDirections
import app.privacy.PrivacyDataSharedPrefs
import app.profile.ProfileDirections
import app.resources.ResourceIds
import app.resources.ViewIds
import com.bravaren.v1.ui.activity.MainActivity
import com.bravaren.v2.feature.importantmessage.presentation.fragment.ImportantMessageFragment
import com.bravaren.v2.feature.login.presentation.activity.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrilor.android.AppTestRunner
import com.renrilor.android.R
import com.renrilor.android.await
import com.renrilor.android.click
import com.renrilor.android.find
import com.renrilor.android.reportValidatedNetwork
import com.renrilor.android.waitOnScreen
import com.renrilor.android.waitUntil
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import nav.manageaccount.ManageAccountDirections
import navigation2.NavigationActions
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.BaseViewModel

/**
 * The profile tab in MainActivity's graph: its log-in button starts LoginActivity; contact data's
 * country and e-mail fields open the country picker and change username (its fields gain no more
 * watchers when the app returns from the background), and change username,
 * change password, add card and the licence list close back to the screen that opened them (change
 * password's validation sheet verifies with its button); a confirmed important message stays away.
 */
@RunWith(AppTestRunner::class)
class ProfileFragmentTest {

    init {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        PrivacyDataSharedPrefs().setPrivacyConsentVersion(RuntimeEnvironment.getApplication().getString(ResourceIds.privacyConsentVersion))
    }

    /**
     * Set only by openProfile, which every test calls before awaitAt, screen or tapClose.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var main: MainActivity
    private lateinit var navHost: NavHostFragment

    private fun openProfile(): NavController {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        navHost = main.supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment
        // Lets the work posted during setup run before the tab is changed.
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar).selectedItemId = R.id.profile
        awaitAt(R.id.profile)
        return navHost.navController
    }

    /** Waits until [id] is the screen on top, under the sheet that may show over it (the profile's important message). */
    private fun awaitAt(id: Int) = waitUntil(main.resources.getResourceEntryName(id)) {
        // Sheets and dialogs are FloatingWindow destinations, so the topmost entry that is not one
        // is the screen underneath.
        val entry = navHost.navController.currentBackStack.value.last { it.destination !is FloatingWindow }
        val screen = navHost.childFragmentManager.primaryNavigationFragment
        // The primary fragment must carry the entry's id as its tag and be at least STARTED, so
        // its views exist and belong to that entry.
        entry.destination.id == id && screen?.tag == entry.id && screen.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun screen() = navHost.childFragmentManager.primaryNavigationFragment!!

    /** Taps the close button in the top bar of the Compose screen on top. */
    private fun tapClose() {
        // Flattens a node and its whole subtree, the node first.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        // The screen's single AbstractComposeView; its first child is the Compose root, which
        // exposes the semantics owner.
        val root = find(screen().requireView(), AbstractComposeView::class.java).single().getChildAt(0) as ViewRootForTest
        // The first node whose test tag contains "CloseIcon", then the first node in its subtree,
        // itself included, that has a click action.
        root.semanticsOwner.unmergedRootSemanticsNode.all()
            .first { it.config.getOrNull(SemanticsProperties.TestTag)?.contains("CloseIcon") == true }
            .all().first { SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theLogInButtonStartsLoginActivity() {
        openProfile()
        // Drains the intents started so far, so the next one awaited is the login.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        ViewModelProvider(screen() as ProfileFragment)[BaseViewModel::class.java].openLogin()
        val started = await("the login") { shadowOf(main).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, started.component?.className)
    }

    @Test
    fun contactDataFieldsOpenTheCountryPickerAndChangeUsernameWhichClosesBackToIt() {
        // A freshly registered account; its e-mail is what the contact data must show.
        val email = AppAccounts.registerAndLogIn()
        val nav = openProfile()
        nav.navigate(ProfileDirections.toContactData())
        awaitAt(R.id.contact_data_fragment)
        val fields = { CollapsingToolbarScreenBinding.bind(screen().requireView()) }
        // The privacyPolicy field showing the e-mail marks the contact data as loaded.
        waitUntil("the contact data") { fields().privacyPolicy.fieldInput.text.toString() == email }
        // Back from the background, the same fields gain no more watchers.
        val firstName = fields().emailLayout.editText!!
        // Reads TextView's private listener list by reflection; as a lambda it can be read again
        // after the cycle.
        val watchers = { (TextView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(firstName) as List<*>).size }
        val watcherCount = watchers()
        // A full background and return; after idling, the watcher count must be unchanged.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(watcherCount, watchers())

        fields().emailConfirmationLayout.tilFieldParent.editText!!.performClick()
        awaitAt(R.id.country_selection)
        nav.popBackStack()
        awaitAt(R.id.contact_data_fragment)

        fields().privacyPolicy.tilFieldParent.editText!!.performClick()
        awaitAt(R.id.change_username_fragment)
        tapClose()
        awaitAt(R.id.contact_data_fragment)
    }

    @Test
    fun theLicencesChangePasswordAndAddCardCloseBackToTheScreenThatOpenedThem() {
        AppAccounts.registerAndLogIn()
        val nav = openProfile()
        nav.navigate(ProfileDirections.toLegal())
        // Opens the licence list from the legal screen.
        nav.navigate(NavigationActions.defaultDirections())
        awaitAt(R.id.licenses)
        tapClose()
        awaitAt(R.id.profile)

        nav.navigate(ProfileDirections.toManageAccount())
        nav.navigate(ManageAccountDirections.toChangePassword())
        awaitAt(R.id.change_password_fragment)
        // Its account validation sheet, as the change opens it: the verify button says so.
        nav.navigate(ChangePasswordFragmentDirections.actionToAccountValidation(R.id.change_password_graph))
        // The sheet is the last fragment added; the wait ends once its view holds the button.
        val verify = await("the validation sheet") { navHost.childFragmentManager.fragments.last().view?.findViewById<TextView>(R.id.purchase_lucky_bag_add_button) }
        assertEquals("Verify", verify.text.toString())
        // Removes the sheet first, so the close tap reaches change password itself.
        nav.popBackStack()
        tapClose()
        awaitAt(R.id.manage_account)

        nav.navigate(ProfileDirections.toPaymentMethod())
        nav.navigate(PaymentMethodsDirections.toAddCreditCard(true))
        awaitAt(R.id.add_card)
        tapClose()
        awaitAt(R.id.payment_methods)
    }

    @Test
    fun aConfirmedImportantMessageDoesNotComeBackWhenTheProfileShowsAgain() {
        // The messages come afresh (unread) from the stand-in server when MainActivity starts.
        val messages = BookingsDatabaseHolder.getDatabase().idStore()
        // Empties the message store, so the messages synced at start arrive unread and the sheet
        // opens.
        runBlocking { messages.deleteAllExcept(emptyList()) }
        val nav = openProfile()
        waitOnScreen("the message sheet") { nav.currentDestination?.id == R.id.important_message }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<ImportantMessageFragment>().single()
        val messageId = sheet.requireArguments().getInt("id")
        waitOnScreen("the sheet shown") { sheet.dialog?.window?.decorView?.isAttachedToWindow == true }
        // Clicks the node labelled "ConfirmButton" inside the dialog's window.
        click(sheet.dialog!!.window!!.decorView, "ConfirmButton")
        waitOnScreen("the sheet closing") { nav.currentDestination?.id == R.id.profile }
        waitUntil("the message marked read") { runBlocking { messages.observeAll().first() }.single { it.messageId == messageId }.isRead }

        val tabs = main.findViewById<BottomNavigationView>(R.id.bnv_main_bottom_bar)
        // Switching to booking search and back makes the profile show again.
        tabs.selectedItemId = R.id.booking_search
        awaitAt(R.id.booking_search)
        tabs.selectedItemId = R.id.profile
        awaitAt(R.id.profile)
        // Forty rounds of 50 ms looper time and a 20 ms sleep: 2 s of looper time, about 0.8 s of
        // real time, for a sheet to reappear before the destination is checked.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals(R.id.profile, nav.currentDestination?.id)
    }
}
