package profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.renrilor.android.await
import app.di.ServiceProvider
import app.manageaccount.model.Greeting
import app.manageaccount.model.NavigationDestination
import com.renrilor.android.AppTestRunner
import com.renrilor.android.reportValidatedNetwork
import norlaza.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

/**
 * The profile tab as its fragment drives the view model: logged out it greets anonymously, shows
 * the version, and an item that needs a login asks for it first.
 */
@RunWith(AppTestRunner::class)
class ProfileViewModelTest {

    /**
     * Each call builds a new activity, so the provider returns a view model scoped to that
     * activity. The empty observer keeps viewState active for the whole test, so its value can be
     * read without a lifecycle owner.
     */
    private fun open(): ProfileViewModel {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return ViewModelProvider(activity, ProfileViewModelFactoryProvider().createFactory(activity))[ProfileViewModel::class.java]
            .also { it.viewState.observeForever { } }
    }

    @Test
    fun itemsThatNeedALoginAskForIt() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        // Guards that no remembered session is left from an earlier test, since the anonymous
        // greeting below depends on it.
        assertFalse(ServiceProvider.createUserSession().isRemembered)
        val viewModel = open()
        val opened = mutableListOf<Any>()
        // Collects every link value passed through the one-shot event, in the order it arrives.
        viewModel.viewState.observeForever { state -> state.openExternalLink?.runOnce { opened += it } }

        // await returns the first non-null content the block yields.
        val anonymous = await("the profile") { viewModel.viewState.value?.content }
        assertTrue(anonymous.profileHeader is Greeting.Anonymous)
        assertTrue(anonymous.versionString.isNotBlank())
        val accountItems = anonymous.sections.first().items
        // The first section holds exactly these two items, in this order.
        assertEquals(listOf(NavigationDestination.CONTACT_DATA, NavigationDestination.PAYMENT_METHOD), accountItems.map { it.navigationDestination })

        // Logged out, the first item leads to LOGIN as the opened link, not to CONTACT_DATA.
        viewModel.navigate(accountItems.first())
        assertEquals(NavigationDestination.LOGIN, await("the login to be asked for") { opened.firstOrNull() })
    }
}
