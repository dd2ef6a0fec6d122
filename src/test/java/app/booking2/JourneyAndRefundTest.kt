/*
 * Plain unit tests without a runner for FlightListManager and PinViewModel. The Segment2 rows
 * share three fixed instants for their boarding, departure and arrival times. One PinViewModel is
 * reused across several payment methods, so each assertion reads the state left by the most recent
 * applyState.
 */
package app.booking2

import app.selfservice.Itinerary
import app.selfservice.PaymentMethodModel
import app.selfservice.Segment2
import com.renrilor.android.models.StatusInfoModel
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The journey rows of a disrupted booking and the refund payment methods, as the self-service views
 * bind them.
 */
class JourneyAndRefundTest {

    private val boarding = OffsetDateTime.parse("2024-05-12T08:30:00+02:00")
    private val departure = OffsetDateTime.parse("2024-05-12T09:00:00+02:00")
    private val arrival = OffsetDateTime.parse("2024-05-12T11:20:00+02:00")

    /**
     * Every segment has the same times and the two short strings "1" and "A5"; only the status and
     * the airport pair vary. Airport names are the codes with " airport" appended.
     */
    private fun segment(status: String, from: String, to: String) = Segment2(
        boarding, departure, arrival, "1", "A5", status, "EW", "582", null, null,
        "$from airport", from, "$to airport", to, "Bravaren", "B6FQ1Z", "Schneider",
    )

    @Test
    fun theCancelledJourneyShowsEveryFlightInactiveUnlessCancelledAndASummaryInCancelledColours() {
        // A cancelled CGN–MUC segment followed by a MUC–PMI segment with status TIM.
        val journey = FlightListManager()
        journey.markInactive(Itinerary(listOf(segment("CXL", "CGN", "MUC"), segment("TIM", "MUC", "PMI"))))

        val rows = journey.flights.map { it as app.selfservice.AirportsModel }
        // The CXL segment maps to FLIGHT_CANCELLED, and the other becomes FLIGHT_INACTIVE because
        // the whole journey is marked inactive.
        assertEquals(listOf(StatusInfoModel.FLIGHT_CANCELLED, StatusInfoModel.FLIGHT_INACTIVE), rows.map { it.status })
        assertEquals("CGN", rows[0].originAirport.tlc)
        assertEquals("CGN airport", rows[0].originAirport.name)
        assertEquals("MUC", rows[0].destinationAirport.tlc)
        // toInfoModel puts the carrier code in key and the carrier name in value.
        assertEquals("EW", journey.toInfoModel(rows[0]).key)
        assertEquals("Bravaren", journey.toInfoModel(rows[0]).value)
        assertFalse(journey.isActive)

        // The values match the first segment: departure holds its boarding time, arrival its
        // departure time, bookingDate its arrival time, origin "1", destination "A5", and carrier
        // its cancelled status.
        val summary = journey.buildSummary()
        assertEquals(boarding, summary.departure)
        assertEquals(departure, summary.arrival)
        assertEquals(arrival, summary.bookingDate)
        assertEquals("1", summary.origin)
        assertEquals("A5", summary.destination)
        assertEquals(StatusInfoModel.FLIGHT_CANCELLED, summary.carrier)
    }

    @Test
    fun anAlternativeFlightShowsNoBoardingTerminalGateOrStatusYet() {
        val journey = FlightListManager()
        val alternative = Itinerary(listOf(segment("TIM", "CGN", "PMI")))
        journey.markActive(alternative)

        assertTrue(journey.isActive)
        val summary = journey.buildSummary()
        // Once marked active, the summary has no boarding time, empty strings for the two short
        // fields and no status; the row's status is null as well.
        assertNull(summary.departure)
        assertEquals("", summary.origin)
        assertEquals("", summary.destination)
        assertNull(summary.carrier)
        assertNull((journey.flights[0] as app.selfservice.AirportsModel).status)
    }

    @Test
    fun refundMethodsAreMaskedAndAVoucherShowsItsAmount() {
        val pin = PinViewModel()
        // Type 1 with a number is masked to three bullets plus the digits, shown, enabled and not
        // highlighted.
        pin.applyState(PaymentMethodModel("1234", 1))
        assertEquals("•••1234", pin.maskedPin)
        assertTrue(pin.isVisible && pin.isEnabled)
        assertFalse(pin.isHighlight)

        // The four-argument form with type 5 is highlighted, and its label joins amount and
        // currency with a space.
        pin.applyState(PaymentMethodModel("VC-99", "50.00", "€", 5))
        assertTrue(pin.isHighlight)
        assertEquals("50.00 €", pin.pinLabel)

        // An invoice carries no number: the pin row is hidden.
        pin.applyState(PaymentMethodModel("", 3))
        // Type 3 with an empty number gives no masked pin.
        assertNull(pin.maskedPin)
        assertTrue(pin.isHidePin)

        // An unknown method is shown masked but disabled and hidden.
        pin.applyState(PaymentMethodModel("9876", -1))
        // Type -1 still masks the number, but visible and enabled are both false.
        assertEquals("•••9876", pin.maskedPin)
        assertFalse(pin.isVisible || pin.isEnabled)
    }
}
