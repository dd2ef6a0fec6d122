/*
 * Lays out the booking search form as one vertical column, handing the same search state to each
 * section together with only the click callbacks that section needs. It keeps no state of its own,
 * and clicks go back to the caller through the callbacks it receives.
 */
package bookingsearch.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.booking.search.BookingSearchState
import app.passengers.LastSearch

@Composable
fun BookingSearchMainContentWithoutHeader(
  bookingSearchState: BookingSearchState,
  onSwapAirportsClicked: () -> Unit,
  onStartAirportClicked: () -> Unit,
  onDestinationAirportClicked: () -> Unit,
  onClearStartAirportClicked: () -> Unit,
  onClearDestinationAirportClicked: () -> Unit,
  onPassengersClicked: () -> Unit,
  onDepartureDateClicked: () -> Unit,
  onReturnDateClicked: () -> Unit,
  onReturnDateClearClicked: () -> Unit,
  onLastSearchClicked: (LastSearch) -> Unit,
  onSubmitClicked: () -> Unit,
) {
  // The column fills the whole available area over the theme background, with 5dp of top padding
  // against 16dp on the other sides.
  Column(
    modifier =
      Modifier
        .background(MaterialTheme.colorScheme.background)
        .fillMaxWidth()
        .fillMaxHeight()
        .padding(
          start = 16.dp,
          top = 5.dp,
          end = 16.dp,
          bottom = 16.dp,
        ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    AirportSelectionFields(
      bookingSearchState,
      onSwapAirportsClicked,
      onStartAirportClicked,
      onDestinationAirportClicked,
      onClearStartAirportClicked,
      onClearDestinationAirportClicked,
    )
    // Equal 16dp gaps separate the form sections.
    Spacer(modifier = Modifier.size(16.dp))
    FlightDatesSelectionFields(
      bookingSearchState,
      onDepartureDateClicked,
      onReturnDateClicked,
      onReturnDateClearClicked,
    )
    Spacer(modifier = Modifier.size(16.dp))
    PassengerCountCard(bookingSearchState, onPassengersClicked)
    Spacer(modifier = Modifier.size(16.dp))
    FlightSearchSubmitButton(bookingSearchState, onSubmitClicked)
    // A wider 40dp gap sets the last searches apart from the submit button above them.
    Spacer(modifier = Modifier.size(40.dp))
    // This is the only section whose callback takes an argument: the chosen LastSearch is passed
    // back to the caller.
    LastSearchesSection(bookingSearchState, onLastSearchClicked)
  }
}
