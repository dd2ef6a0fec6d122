/*
 * Renders the full-width search submit button, maps BookingSearchState to one of three button
 * states and forwards clicks to the caller.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.booking.search.BookingSearchState
import app.destination.ui.WebViewResult
import app.resources.ResourceIds
import app.ui.compose.PrimaryButton
import app.ui.compose.SubmitButtonState

@Composable
fun FlightSearchSubmitButton(
    bookingSearchState: BookingSearchState,
    onSubmitClicked: () -> Unit,
) {
    // The loading check wins: when showButtonLoadingState equals WebViewResult.EmptyResult the
    // button is LOADING even if the search is searchable. Only otherwise does isSearchable choose
    // between ENABLED and DISABLED.
    PrimaryButton(modifier =                     Modifier
        .fillMaxWidth()
        .testTag("FlightSearchSubmitButton"), text =                     stringResource(ResourceIds.submitButtonLabel), enableState =                      if (bookingSearchState.showButtonLoadingState == WebViewResult.EmptyResult) {
            SubmitButtonState.LOADING
        } else {
            if (bookingSearchState.isSearchable) {
                SubmitButtonState.ENABLED
            } else {
                SubmitButtonState.DISABLED
            }
        }, onClick = onSubmitClicked)
}
