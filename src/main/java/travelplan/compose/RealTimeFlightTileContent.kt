/*
 * Lays out one flight segment as a vertical tile: the status badge, a gap whose height depends on
 * the status, the departure and arrival airport codes, the scheduled times and, when any are
 * known, the actual times. The segment and alpha are fixed when the object is built and read on
 * every invocation, so one instance always draws the same segment.
 */
package travelplan.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.flight.status.FlightStatus
import app.travel.model.SegmentRealTimeFlightInfoUiModel
import app.ui.compose.FlightStatusBadge as FlightStatusIndicator

/**
 * Renders one flight segment's tile. alpha is applied to every airport-code and time text, so
 * all rows fade together.
 */
internal class RealTimeFlightTileContent(
    private val segment: SegmentRealTimeFlightInfoUiModel,
    private val alpha: Float,
) {
    /**
     * As an operator, invoke lets an instance be called like a composable function, for example
     * RealTimeFlightTileContent(segment, alpha)().
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            FlightStatusIndicator(flightStatus = segment.status)

            // An Unknown status gets a 43dp gap instead of 16dp, so the airport row starts 27dp
            // lower than for any other status.
            if (segment.status == FlightStatus.Unknown) {
                Spacer(modifier = Modifier.height(43.dp))
            } else {
                Spacer(modifier = Modifier.height(16.dp))
            }

            // SpaceBetween pins the departure code to the left edge and the arrival code to the
            // right edge, whatever their widths.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                AirportCodeText(
                    text = segment.scheduledDepartureAirportCode,
                    alpha = alpha,
                    modifier = Modifier.testTag("FlightTileDepartureAirport")
                )
                // A non-null actual arrival airport replaces the scheduled one, and it is then
                // drawn greyed out. A null actual code falls back to the scheduled code
                // without decoration.
                val arrivalAirportCode = segment.actualArrivalAirportCode ?: segment.scheduledArrivalAirportCode
                val isActualArrivalAirportCode = segment.actualArrivalAirportCode != null
                AirportCodeText(
                    text = arrivalAirportCode,
                    alpha = alpha,
                    modifier = Modifier.testTag("FlightTileArrivalAirport"),
                    greyedOut = isActualArrivalAirportCode
                )
            }

            // The scheduled row is always drawn, even when actual times replace nothing.
            ScheduledTimesRow(segment, alpha)

            // One known actual time is enough to show the actual row; with both null the tile ends
            // after the scheduled times.
            if (segment.actualDepartureTime != null || segment.actualArrivalTime != null) {
                ActualTimesRow(segment, alpha)
            }
        }
    }

}
