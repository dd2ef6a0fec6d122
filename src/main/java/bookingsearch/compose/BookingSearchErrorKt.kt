/*
 * Turns a booking search error value into a localized title and description and shows them in an
 * ErrorNotification. A null error still renders the notification, with a null title and
 * description, so the caller decides when it is visible.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.booking.search.BookingSearchState
import app.resources.ResourceIds
import app.ui.compose.ErrorNotification

@Composable
fun BookingSearchError(errorMessage: app.booking.search.BookingSearchState.BookingSearchErrorMessage?) {
    val (errorTitle: String?, errorDescription: String?) =
        if (errorMessage == null) null to null
        else {
            // The when is used as an expression over the enum, so it must be exhaustive: adding an
            // error value fails to compile until it gets a pair of resources here.
            val (titleRes, descriptionRes) = when (errorMessage) {
                BookingSearchState.BookingSearchErrorMessage.INVALID_ROUTE -> ResourceIds.Booking_Search_Error_InvalidRoute_Heading to ResourceIds.Booking_Search_Error_InvalidRoute_Message
                BookingSearchState.BookingSearchErrorMessage.ROUTE_CHECK_FAILED -> ResourceIds.Booking_Search_Error_RouteCheckFailed_Heading to ResourceIds.Booking_Search_Error_RouteCheckFailed_Message
                BookingSearchState.BookingSearchErrorMessage.RETURN_DATE_INVALID -> ResourceIds.Booking_Search_Error_ReturnDateInvalid_Heading to ResourceIds.Booking_Search_Error_ReturnDateInvalid_Message
            }
            // Strings are looked up only in the non-null branch, so a null error needs no
            // resources.
            stringResource(titleRes) to stringResource(descriptionRes)
        }
    ErrorNotification(
        modifier = Modifier.padding(top = 8.dp).testTag("Notification"),
        title = errorTitle,
        description = errorDescription,
    )
}
