/*
 * Runs under Robolectric with a plain Application, so real string resources back the expectations.
 * Every expected text is built with context.getString from the same ids, so the tests do not
 * depend on wording. StatusTextBuilder covers the success screen and FlightStatusDisplay the
 * confirm screen. Each is rebound several times on one instance, which shows which fields a later
 * bind keeps and which it resets.
 */
package app.booking2

import android.app.Application
import app.resources.ResourceIds
import app.selfservice.CancelAction
import app.selfservice.FlightAction
import app.selfservice.Itinerary
import app.selfservice.Journey
import app.selfservice.Leg
import app.selfservice.PaymentMethodModel
import app.selfservice.RejectAction
import app.selfservice.Segment2
import app.selfservice.SelfServiceConfirmationModel
import app.selfservice.Token
import app.selfservice.TrainV2Option
import app.selfservice.TripAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What the confirm and success screens of the self-service show for the chosen option.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelfServiceScreenTextsTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * A one-segment itinerary in which only the carrier code varies.
     */
    private fun segment(carrier: String) = Segment2(
        null, null, null, "1", "A5", "TIM", carrier, "1234", null, null,
        "Cologne/Bonn", "CGN", "Palma", "PMI", "Bravaren", "B6FQ1Z", "Schneider",
    )

    /**
     * One passenger token. confirmation gets the check-in link, label the new booking code, and
     * segments the three names for the list text.
     */
    private fun flight(carrier: String, checkInUrl: String = "") =
        FlightAction(listOf(Token("Eva Schneider")), Itinerary(listOf(segment(carrier)))).apply {
            confirmation = checkInUrl
            label = "NEW123"
            segments = listOf("Bravaren", "Lufthansa", "Swiss")
        }

    /**
     * The type argument chooses type-dependent texts such as the reject subtitle.
     */
    private fun cancelledLeg(type: Int) = Leg(Itinerary(listOf(segment("EW"))), listOf(Token("Eva Schneider")), type, "C-1")

    @Test
    fun theSuccessScreenOffersCheckInForOwnFlightsAndFlightsWithACheckInLink() {
        val texts = StatusTextBuilder()

        // The carrier code EW gives the extended action label, and the message is the passenger
        // token's value.
        texts.bindState(context, Journey(flight("EW"), listOf(Token("Eva Schneider")), 1))
        assertEquals(context.getString(ResourceIds.extendedActionLabel), texts.actionLabel)
        assertEquals(context.getString(ResourceIds.flightTitle), texts.title)
        assertEquals("Eva Schneider", texts.message)

        // A different carrier without a check-in link falls back to the standard label.
        texts.bindState(context, Journey(flight("LH"), listOf(Token("Eva Schneider")), 1))
        assertEquals(context.getString(ResourceIds.standardActionLabel), texts.actionLabel)

        // The same carrier with a check-in link gets the extended label, even with no passengers.
        texts.bindState(context, Journey(flight("LH", "http://localhost:8089/CheckInSelect.aspx"), listOf<Token>(), 1))
        assertEquals(context.getString(ResourceIds.extendedActionLabel), texts.actionLabel)
    }

    @Test
    fun theBookingCodeStepIsFilledFromTheConfirmedFlight() {
        val texts = StatusTextBuilder()
        texts.bindState(context, Journey(flight("EW"), listOf<Token>(), 1))

        // The list text joins every name but the last with ", " and the last with the localized
        // "and" word, so three names become "X, Y and Z".
        val and = context.getString(ResourceIds.listAndWord)
        assertEquals(
            String.format(context.getString(ResourceIds.segmentsFormat), "Bravaren, Lufthansa $and Swiss"),
            texts.getTextWithList(context, ResourceIds.segmentsFormat),
        )
        // getTextWithPrice fills labelFormat with the flight's label.
        assertEquals(
            String.format(context.getString(ResourceIds.labelFormat), "NEW123"),
            texts.getTextWithPrice(context, ResourceIds.labelFormat),
        )
        // Any other step text is shown as it is.
        assertEquals(context.getString(ResourceIds.flightTitle), texts.getTextWithList(context, ResourceIds.flightTitle))
    }

    @Test
    fun aTrainV2SuccessDisablesTheActionAndALaterBindEnablesItAgain() {
        val texts = StatusTextBuilder()
        // A train option with a link, bound as type 7.
        val train = TrainV2Option("C-7", true, mutableListOf(), mutableListOf(), "http://localhost:8089/train")
        texts.bindState(context, Journey(train, listOf<Token>(), 7))
        assertFalse(texts.isActionEnabled)

        // Rebinding with a flight turns the action back on, so the flag is recomputed on each
        // bind.
        texts.bindState(context, Journey(flight("EW"), listOf<Token>(), 1))
        assertTrue(texts.isActionEnabled)
    }

    @Test
    fun theConfirmScreenShowsTermsAndRefundOnlyForACancellation() {
        val display = FlightStatusDisplay()
        // A cancellation with one card refund and an amount string.
        val refund = CancelAction(listOf(PaymentMethodModel("1234", 1)), "-120.00 €")

        display.bind(SelfServiceConfirmationModel(refund, cancelledLeg(1)))
        assertTrue(display.isCancellable)
        assertTrue(display.isRefundable)
        assertEquals(ResourceIds.optionCancelPrimaryAction, display.primaryActionRes)
        assertEquals(ResourceIds.optionCancelFooter, display.footerRes)
        // The items are the cancelled leg's passenger tokens.
        assertEquals(listOf("Eva Schneider"), display.items.map { (it as Token).value })

        display.bind(SelfServiceConfirmationModel(flight("EW"), cancelledLeg(1)))
        assertFalse(display.isCancellable)
        // A flight option shows times, sets the footer to -1 and is not cancellable.
        assertTrue(display.isShowTimes)
        assertEquals(-1, display.footerRes)
        // The action texts set for the cancellation are kept: only cancel and voucher set them.
        assertEquals(ResourceIds.optionCancelPrimaryAction, display.primaryActionRes)
    }

    @Test
    fun aRejectionOfATypeFourBookingHasItsOwnSubtitleAndNoSelectionKeepsTheTexts() {
        val display = FlightStatusDisplay()
        // Leg type 4 selects the type-4 reject subtitle, which is stored in iconRes.
        display.bind(SelfServiceConfirmationModel(RejectAction(), cancelledLeg(4)))
        assertEquals(ResourceIds.optionRejectSubtitleType4, display.iconRes)

        display.bind(SelfServiceConfirmationModel(RejectAction(), cancelledLeg(1)))
        assertEquals(ResourceIds.optionRejectSubtitle, display.iconRes)

        // A null option keeps the iconRes of the previous bind and leaves status null.
        display.bind(SelfServiceConfirmationModel(null, cancelledLeg(1)))
        assertEquals(ResourceIds.optionRejectSubtitle, display.iconRes)
        assertNull(display.status)
    }

    @Test
    fun aTrainV2OptionHidesTheCancelledFlightPanelFromThenOn() {
        val display = FlightStatusDisplay()
        // Declared as TripAction, so bind receives the general type.
        val train: TripAction = TrainV2Option("C-7", false, mutableListOf(), mutableListOf(), null)
        display.bind(SelfServiceConfirmationModel(train, cancelledLeg(1)))
        // The train option disables the cancelled flight panel and sets descriptionRes to the
        // train title.
        assertFalse(display.isEnabled)
        assertEquals(ResourceIds.optionTrainV2Title, display.descriptionRes)

        display.bind(SelfServiceConfirmationModel(flight("EW"), cancelledLeg(1)))
        // A later flight bind does not enable it again.
        assertFalse(display.isEnabled)
    }
}
