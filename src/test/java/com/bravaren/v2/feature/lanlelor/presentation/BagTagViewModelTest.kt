package com.bravaren.v2.feature.lanlelor.presentation

import android.content.ClipboardManager
import android.os.Vibrator
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import app.account.model.Success
import app.boardingpass.BoardingPassGroupSync.Companion.toDbGroup
import app.boardingpass2.ActivityBoardingPassNavigator
import app.booking.model.BagTagEntity
import app.bookings.BookingsDatabaseHolder
import app.di.ServiceProvider
import app.lanlelor.BaggageType
import app.lanlelor.GroupViewModelFactoryProvider
import com.renrilor.android.AppTestRunner
import com.renrilor.android.await
import com.renrilor.android.reportValidatedNetwork
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import norlaza.StandInServer
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The bag tags of a boarding-pass group as BoardingPassBagTagFragment shows them: its view model from
 * the app's factory over the group synced from the stand-in server, copying a tag number, and the
 * lost-or-damaged link.
 */
@RunWith(AppTestRunner::class)
class BagTagViewModelTest {

    /** The app's bookings database is shared by the tests of this JVM: the group stored here goes. */
    @After
    fun removeGroup() = runBlocking { BookingsDatabaseHolder.getDatabase().dataRepository().deleteGroups(listOf(GROUP)) }

    @Test
    fun bagTagsShowPerPassengerWithWeightATagNumberIsCopiedAndTheLostOrDamagedLinkOpensItsPage() {
        StandInServer.ensureRunning()
        reportValidatedNetwork()
        // The details screen has fetched the group before its bag tags are opened.
        val groups = ServiceProvider.createBoardingPassGroupsRepository()
        assertEquals(Success(Unit), runBlocking { groups.fetchGroup(GROUP) })
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity, GroupViewModelFactoryProvider().createFactory(activity, activity, GROUP))[LanleLorBaseViewModel::class.java]
        var shown: BoardingPassBagTagUiState? = null
        viewModel.getState().observeForever { shown = it }

        val passenger = await("the bag tags") { (shown as? BoardingPassBagTagUiState.Data)?.bagTagsPerPassenger?.singleOrNull() }
        assertEquals("Anna Schmidt", passenger.passengerName)
        val tag = passenger.bagTags.single()
        assertEquals("0EW007919", tag.id)
        assertTrue(tag.formattedWeight, tag.formattedWeight!!.startsWith("23"))

        // A later sync adds a passenger without bags and an unweighed golf bag: the screen follows
        // the store, leaves the passenger out and shows no weight for the bag.
        val group = runBlocking { groups.observeGroups(GROUP).first() }
        val ben = group.lanleLor.single().copy(id = "$GROUP-P2", firstName = "Ben", bagTags = emptyList())
        runBlocking {
            BookingsDatabaseHolder.getDatabase().dataRepository().storeGroups(
                listOf(group.copy(lanleLor = group.lanleLor + ben).toDbGroup()),
                listOf(
                    BagTagEntity("0EW007919", "$GROUP-P1", 23.0, BagTagEntity.BaggageType.STANDARD),
                    BagTagEntity("0EW007920", "$GROUP-P1", null, BagTagEntity.BaggageType.GOLF),
                ),
            )
        }
        val golf = await("the golf bag") { (shown as? BoardingPassBagTagUiState.Data)?.bagTagsPerPassenger?.single()?.bagTags?.getOrNull(1) }
        assertEquals(BaggageType.GOLF, golf.baggageType)
        assertNull(golf.formattedWeight)

        viewModel.onBagTagClick("0EW007919")
        assertEquals("0EW007919", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        assertTrue(shadowOf(activity.getSystemService(Vibrator::class.java)).isVibrating)

        // What the screen's lost-or-damaged button calls: the bag tag page, which the server serves.
        ActivityBoardingPassNavigator(activity, false).navigateToLostOrDamaged()
        val page = shadowOf(activity).nextStartedActivity.dataString!!
        assertTrue(page, page.startsWith("http://localhost:8089/bag-tags.html"))
        assertEquals(200, OkHttpClient().newCall(Request.Builder().url(page).build()).execute().use { it.code })
    }

    private companion object {
        const val GROUP = "K7PX2M-0-0"
    }
}
