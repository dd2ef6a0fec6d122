package y2

import app.selfservice.RebookAction
import app.selfservice.TrainAction
import com.renrilor.android.models.SegmentModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/**
 * The self-service state kept between the alternatives screen and the confirmation.
 */
class MemoryCacheTest {

    private val cache = MemoryCache.getInstance()

    private fun journey(confirmationId: String) = SegmentModel().apply { this.confirmationId = confirmationId }

    @After
    fun clear() {
        cache.clearOptions()
        cache.setConfirmationId(null)
        cache.setCachedChoice(null)
    }

    @Test
    fun thePickedOptionIsTheOneWhoseStatusMatchesAmongTheOptionsLoadedLast() {
        val rebook = RebookAction().apply { status = 0 }
        val train = TrainAction().apply { status = 2 }
        cache.putOptions(journey("C-1"), listOf(rebook, train))

        cache.setPassengerCount(2)
        assertSame(train, cache.selectedOption)

        // Options are found again by the journey's confirmation id, not by the segment object.
        assertEquals(listOf(rebook, train), cache.getOptions(journey("C-1")))

        cache.setPassengerCount(1)
        assertNull(cache.selectedOption)

        cache.setPassengerCount(0)
        cache.clearOptions()
        assertNull(cache.selectedOption)
        assertNull(cache.getOptions(journey("C-1")))
    }

    @Test
    fun thePendingOfferAndItsConfirmationIdAreTheOnesTheFlightsUpdateUses() {
        cache.setCachedChoice("OFFER-1")
        assertEquals("OFFER-1", app.cache.MemoryCache.getInstance().offerId)

        app.cache.MemoryCache.getInstance().addConfirmationId("C-9")
        assertEquals("C-9", cache.confirmationId)
    }
}
