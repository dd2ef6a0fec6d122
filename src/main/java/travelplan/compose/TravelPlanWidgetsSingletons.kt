/*
 * Supplies ready-made preview content for the travel-plan widgets. Each property is a
 * parameterless composable lambda that renders one widget with hard-coded input, so it needs no
 * live data. Most entries are real-time flight tiles on the same DUS to BER route. They differ in
 * which actual times are set and which FlightStatus badge is shown, so delay, early and overnight
 * cases can be compared side by side. The rest render boarding passes, cards and promotion widgets
 * with no-op callbacks and either 16 dp padding or a fixed size. Nothing is shared between entries
 * and no call order is required.
 */
package travelplan.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flight.status.FlightStatus
import app.travel.model.SegmentRealTimeFlightInfoUiModel
import app.ui.compose.LoadingIcon
import java.time.LocalDateTime

/**
 * The lambdas are vals on an object, so every read returns the same instance instead of building a
 * new one per access. Internal visibility keeps them inside this module.
 */
internal object TravelPlanWidgetsSingletons {

    /**
     * Renders LoadingIcon at a fixed 24 dp size.
     */
    val loadingIconPreview: @Composable () -> Unit = { LoadingIcon(size = 24.dp) }

    /**
     * Calls no composable at all, so it draws nothing.
     */
    val emptyPreview: @Composable () -> Unit = { }

    /**
     * Unlike the padded widgets further down, the mini pass gets a fixed 164 by 120 dp box. Its
     * first argument is a no-op lambda, so taps have no effect.
     */
    val miniBoardingPassPreview: @Composable () -> Unit =
        { MiniBoardingPassWidget({ }, Modifier.width(164.dp).height(120.dp)) }

    /**
     * No modifier is passed, so the large pass lays out with whatever its own code applies by
     * default.
     */
    val largeBoardingPassPreview: @Composable () -> Unit = { LargeBoardingPassWidget({ }) }

    /**
     * Baseline tile. Both actual times are null, so only the scheduled 02:32 departure and 16:32
     * arrival are given, with the OnTime badge. The later flight previews vary this setup.
     */
    val flightCardPreview: @Composable () -> Unit = {
        val scheduledDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val scheduledArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val badge = FlightStatus.OnTime

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = scheduledDeparture,
                scheduledArrivalTime = scheduledArrival,
                actualDepartureTime = null,
                actualArrivalTime = null,
                flightStatus = badge,
            ),
        )
    }

    /**
     * Only the departure slips. The actual 04:36 against the scheduled 02:32 is 2 h 4 min late.
     * Arrival stays null and the badge is Boarding.
     */
    val flightCardDepartureDelayPreview: @Composable () -> Unit = {
        val scheduledDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val scheduledArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val actualDeparture = LocalDateTime.of(2022, 5, 1, 4, 36)
        val badge = FlightStatus.Boarding

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = scheduledDeparture,
                scheduledArrivalTime = scheduledArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = null,
                flightStatus = badge,
            ),
        )
    }

    /**
     * Mirror of the previous case. The actual departure is null and actualArrivalTime gets 17:21,
     * which is 49 min after the scheduled 16:32, even though the local is named estimatedArrival.
     */
    val flightCardArrivalDelayPreview: @Composable () -> Unit = {
        val scheduledDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val scheduledArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 17, 21)
        val badge = FlightStatus.Boarding

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = scheduledDeparture,
                scheduledArrivalTime = scheduledArrival,
                actualDepartureTime = null,
                actualArrivalTime = estimatedArrival,
                flightStatus = badge,
            ),
        )
    }

    /**
     * Combines both delays above. Departure is 2 h 4 min late (02:32 to 04:36) and arrival 49 min
     * late (16:32 to 17:21), so the tile receives two late times at once.
     */
    val flightCardBothDelaysPreview: @Composable () -> Unit = {
        val scheduledDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val scheduledArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val actualDeparture = LocalDateTime.of(2022, 5, 1, 4, 36)
        val actualArrival = LocalDateTime.of(2022, 5, 1, 17, 21)
        val badge = FlightStatus.Boarding

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = scheduledDeparture,
                scheduledArrivalTime = scheduledArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            ),
        )
    }

    /**
     * Both actual times come before the schedule. Departure at 02:30 is 2 min early and arrival at
     * 16:05 is 27 min early, so the difference from schedule is negative at both ends.
     */
    val flightCardEarlyPreview: @Composable () -> Unit = {
        val scheduledDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val scheduledArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val actualDeparture = LocalDateTime.of(2022, 5, 1, 2, 30)
        val actualArrival = LocalDateTime.of(2022, 5, 1, 16, 5)
        val badge = FlightStatus.OnTime

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = scheduledDeparture,
                scheduledArrivalTime = scheduledArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            ),
        )
    }

    /**
     * The times are the same as flightCardEarlyPreview. Only the status differs (Diverted),
     * so the two show how the badge alone changes the tile.
     */
    val flightCardDivertedPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val actualDeparture = LocalDateTime.of(2022, 5, 1, 2, 30)
        val actualArrival = LocalDateTime.of(2022, 5, 1, 16, 5)
        val badge = FlightStatus.Diverted

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            ),
        )
    }

    /**
     * Keeps the 2 min early departure from the early preview but sets an actual arrival of 16:56,
     * 24 min late. It pairs these real times with the Cancelled badge.
     */
    val flightCardCancelledPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val actualDeparture = LocalDateTime.of(2022, 5, 1, 2, 30)
        val actualArrival = LocalDateTime.of(2022, 5, 1, 16, 56)
        val badge = FlightStatus.Cancelled

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            )
        )
    }

    /**
     * Both actual-time arguments are omitted, so they fall back to the constructor's defaults.
     * Only the scheduled times and the Rerouted badge are supplied.
     */
    val flightCardReroutedPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 2, 32)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 16, 32)
        val badge = FlightStatus.Rerouted

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                flightStatus = badge,
            )
        )
    }

    /**
     * The schedule crosses midnight, from 23:32 to 01:15 on the next date. The actual departure at
     * 00:01 is 29 min late and also falls on the next date, while the actual arrival at 01:14 is 1
     * min early. Date rollover and mixed late and early times therefore appear together.
     */
    val flightCardNightPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 23, 32)
        val estimatedArrival = LocalDateTime.of(2022, 5, 2, 1, 15)
        val actualDeparture = LocalDateTime.of(2022, 5, 2, 0, 1)
        val actualArrival = LocalDateTime.of(2022, 5, 2, 1, 14)
        val badge = FlightStatus.OnTime

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            )
        )
    }

    /**
     * The reverse rollover. Departure is scheduled for 00:03, but the actual 23:59 lies on the
     * previous date: 4 min early, yet on an earlier day. Arrival at 01:14 is 1 min before the
     * scheduled 01:15.
     */
    val flightCardEarlyMorningPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 0, 3)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 1, 15)
        val actualDeparture = LocalDateTime.of(2022, 4, 30, 23, 59)
        val actualArrival = LocalDateTime.of(2022, 5, 1, 1, 14)
        val badge = FlightStatus.OnTime

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                actualDepartureTime = actualDeparture,
                actualArrivalTime = actualArrival,
                flightStatus = badge,
            )
        )
    }

    /**
     * A 72 min flight (00:03 to 01:15) with no actual times passed. Of all the previews here, only
     * this one uses the Unknown badge.
     */
    val flightCardShortPreview: @Composable () -> Unit = {
        val estimatedDeparture = LocalDateTime.of(2022, 5, 1, 0, 3)
        val estimatedArrival = LocalDateTime.of(2022, 5, 1, 1, 15)
        val badge = FlightStatus.Unknown

        RealTimeFlightTile(
            SegmentRealTimeFlightInfoUiModel(
                scheduledDepartureAirportCode = "DUS",
                scheduledArrivalAirportCode = "BER",
                scheduledDepartureTime = estimatedDeparture,
                scheduledArrivalTime = estimatedArrival,
                flightStatus = badge,
            )
        )
    }

    /**
     * IrregWidget gets a no-op lambda first, plus the 16 dp padding that every remaining widget
     * preview in this object also uses.
     */
    val irregWidgetPreview: @Composable () -> Unit = { IrregWidget({ }, Modifier.padding(16.dp)) }

    /**
     * This card takes its time as an already formatted string, here 12:34, rather than as a
     * LocalDateTime like the flight tiles.
     */
    val nextInfoDateCardPreview: @Composable () -> Unit = {
        NextInfoDateCard(
            airportName = "Cologne-Bonn",
            nextInfoFormattedTime = "12:34",
            modifier = Modifier.padding(16.dp)
        )
    }

    /**
     * The airport name is passed positionally and is the same value given to the next-info card
     * above.
     */
    val diversionCardPreview: @Composable () -> Unit = {
        DiversionCard("Cologne-Bonn", modifier = Modifier.padding(16.dp))
    }

    /**
     * Another no-op callback with the shared 16 dp padding; no other data is passed.
     */
    val wingsMagazinWidgetPreview: @Composable () -> Unit = { WingsMagazinWidget({ }, Modifier.padding(16.dp)) }

    /**
     * onClick is a non-null lambda that does nothing. The widget therefore receives a callback,
     * but nothing happens when it fires. The headline and description are fixed sample copy.
     */
    val cupOfferPreview: @Composable () -> Unit = {
        PromotionWidget(
            headline = "Bring your own cup",
            description = "50 Cent discount on hot drinks if you bring your own reusable cup",
            imageUrl = "",
            onClick = { },
            modifier = Modifier.padding(16.dp),
        )
    }

    /**
     * This differs from cupOfferPreview only in passing null for onClick, not an empty lambda.
     * Keep the two apart so the callback-less layout stays covered.
     */
    val cupOfferNoActionPreview: @Composable () -> Unit = {
        PromotionWidget(
            headline = "Bring your own cup",
            description = "50 Cent discount on hot drinks if you bring your own reusable cup",
            imageUrl = "",
            onClick = null,
            modifier = Modifier.padding(16.dp),
        )
    }

    /**
     * This and wingsBistroShopHighlightedPreview differ only in highlighted. The change callback
     * does nothing, so neither preview flips on tap.
     */
    val wingsBistroShopPreview: @Composable () -> Unit =
        { WingsBistroShopWidget(highlighted = false, onClick = { }, modifier = Modifier.padding(16.dp)) }

    /**
     * Sets highlighted to true. Nothing here holds or changes that flag, so each of the two
     * previews stays fixed in its own state.
     */
    val wingsBistroShopHighlightedPreview: @Composable () -> Unit =
        { WingsBistroShopWidget(highlighted = true, onClick = { }, modifier = Modifier.padding(16.dp)) }

    /**
     * The destination name is passed as plain text, together with a no-op onClick and the shared
     * padding.
     */
    val mimeTixWidgetPreview: @Composable () -> Unit = {
        MimeTixWidget(
            destinationAirportName = "Berlin Brandenburg",
            destinationImageUrl = "",
            onClick = { },
            modifier = Modifier.padding(16.dp)
        )
    }

    /**
     * Only a callback and a modifier are passed, so everything the widget displays comes from its
     * own code.
     */
    val feedbackWidgetPreview: @Composable () -> Unit =
        { FeedbackWidget(onClick = { }, modifier = Modifier.padding(16.dp)) }

    /**
     * Same shape as the feedback preview: no data, a no-op onClick and 16 dp padding.
     */
    val supportAndContactWidgetPreview: @Composable () -> Unit =
        { SupportAndContactWidget(onClick = { }, modifier = Modifier.padding(16.dp)) }
}
