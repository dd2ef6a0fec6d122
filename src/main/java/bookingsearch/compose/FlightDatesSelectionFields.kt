/*
 * Lays out the departure and return date fields side by side, reading both dates from
 * BookingSearchState and passing taps to the caller's callbacks. getDateString turns each optional
 * date into display text. The departure field is enabled once a searchable route exists and offers
 * no clear action. The return field is enabled once any flight date is set, can be cleared, and
 * shows its icon only while it is empty.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.booking.search.BookingSearchState
import app.core.id.DateFormatHelper
import app.resources.ResourceIds
import app.ui.compose.ClickableTextField
import java.time.LocalDate

/**
 * Holds no state of its own: new dates appear only after the caller updates BookingSearchState in
 * response to the callbacks.
 */
@Composable
fun FlightDatesSelectionFields(
    bookingSearchState: BookingSearchState,
    onDepartureDateClicked: () -> Unit,
    onReturnDateClicked: () -> Unit,
    onReturnDateClearClicked: () -> Unit,
) {
    val topstart = Alignment.Top
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = topstart
    ) {
        // Both fields take weight 1, so they split the width left after the 8 dp spacer equally;
        // the test tags let UI tests find each field.
        ClickableTextField(modifier =                                 Modifier
            .weight(1.0f)
            .testTag("DepartureFlightDate"), label =                                 stringResource(ResourceIds.departureDateLabel), inputValue = getDateString(
            date = bookingSearchState.originFlightDate
        ), enabled = bookingSearchState.hasSearchableRoute, leadingIcon = FlightDatesSelectionFieldsSingletons.departureIcon, onClick = onDepartureDateClicked, onClear = null)
        Spacer(modifier = Modifier.size(8.dp))
        ClickableTextField(modifier =                                 Modifier
            .weight(1.0f)
            .testTag("ReturnFlightDate"), label =                                 stringResource(ResourceIds.returnDateLabel), inputValue = getDateString(
            date = bookingSearchState.returnFlightDate
        ), enabled = bookingSearchState.hasAnyFlightDate, leadingIcon =                                  if (bookingSearchState.returnFlightDate == null) {
            FlightDatesSelectionFieldsSingletons.returnIcon
        } else {
            null
        }, onClick = onReturnDateClicked, onClear = onReturnDateClearClicked)
    }
}

/** Formats [date] for display, or returns an empty string when no date is set. */
@Composable
private fun getDateString(date: LocalDate?): String {
    // A missing date yields an empty string, so the field renders blank.
    if (date == null) {
        return ""
    }
    // If the formatter returns null, the text also falls back to an empty string.
    return DateFormatHelper().formatMediumDateComposable(date) ?: ""
}
