/*
 * Renders the airport picker: a filter field at the top and, below it, either a no-results message
 * or a lazy list of letter headings and airport rows. The caller owns all the data: the filter
 * text, the highlight text, the prepared list and the nearby-airport state. Every edit and
 * selection goes back to the caller through callbacks, so this composable keeps only focus and
 * scroll position. The filter field is focused after each composition by a requester that the
 * SideEffect and the field's modifier share.
 */
package airport.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.list.ListItem
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.ui.compose.EwFormPlainTextInput
import airport.state.AirportsState
import com.bravaren.v2.app.core.domain.model.Airport
import com.bravaren.v2.app.core.domain.model.FlightDirection

/**
 * Turns the flattened list into lazy items, one for each entry, in input order: a heading followed
 * by two airports yields three items in that order. Headings are keyed by their letter and
 * airports by their three-letter code. Lazy list keys must be unique, and "nearby_section" shares
 * the same key space, so the list must not repeat a letter or a code.
 */
private fun LazyListScope.appendAirportItems(
    highlightedText: String,
    airportList: List<ListItem>,
    onAirportSelected: (Airport) -> Unit,
) {
    airportList.forEach { item ->
        when (item) {
            is ListItem.HeadingItem -> {
                item(key = item.letter) {
                    AirportLetterHeaderRow(header = item.letter.toString())
                }
            }
            is ListItem.AirportItem -> {
                item(key = item.airport.threeLetterCode) {
                    AirportRow(
                        airport = item.airport,
                        onClick = { onAirportSelected(item.airport) },
                        highlight = highlightedText,
                    )
                }
            }
        }
    }
}

/**
 * airportListState defaults to a remembered state, so the scroll position survives recomposition
 * unless the caller passes its own state to control it.
 */
@Composable
fun PopulatedAirportList(
    flightDirection: FlightDirection,
    nearbyAirportsState: AirportsState,
    filterText: String,
    highlightedText: String,
    airportList: List<ListItem>,
    onLocationHeaderClicked: (isPermanentlyDenied: Boolean) -> Unit,
    onFilterTextChanged: (String) -> Unit,
    onAirportSelected: (Airport) -> Unit,
    onRetryNearbyClicked: () -> Unit,
    modifier: Modifier = Modifier,
    airportListState: LazyListState = rememberLazyListState(),
) {
    // This instance is attached to the filter field's modifier below. A SideEffect runs only after
    // the composition is applied, when that modifier is in place, so requestFocus has a target.
    val focusRequester = FocusRequester()
    // Moves focus to the filter field after every composition.
    SideEffect { focusRequester.requestFocus() }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Shows a Done action key on the soft keyboard rather than a newline or next key.
        val focusKeyboardKeyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Done,
            )

        EwFormPlainTextInput(
            modifier =
                Modifier
                    .testTag("AirportFilterTextField")
                    .padding(horizontal = 16.dp, vertical = 8.dp)
                    .focusRequester(focusRequester),
            textValue = filterText,
            label = stringResource(ResourceIds.airportFilterLabel),
            onChange = onFilterTextChanged,
            keyboardOptions = focusKeyboardKeyboardOptions,
            leadingIcon = {
                Icon(
                    painter =
                        painterResource(
                            if (flightDirection == FlightDirection.OUTBOUND) Drawables.icOutbound else Drawables.icInbound,
                        ),
                    contentDescription = "",
                    tint = AppColors.overscroll,
                )
            },
        )

        // An empty list replaces the whole list with the no-results message, including the nearby
        // section, even when the filter text is empty.
        if (airportList.isEmpty()) {
            SelectAirportErrorMessageText(resId = ResourceIds.selectAirportNoResults)
        } else {
            LazyColumn(
                state = airportListState,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .testTag("AirportListTestTag"),
            ) {
                // Nearby airports are only listed while no filter text is entered.
                if (filterText.isEmpty()) {
                    item(key = "nearby_section") {
                        NearbyAirportsItem(
                            nearbyAirportsState = nearbyAirportsState,
                            onLocationHeaderClicked = onLocationHeaderClicked,
                            onRetryLocationClicked = onRetryNearbyClicked,
                            onAirportClicked = onAirportSelected,
                        )
                    }
                }
                // Airport items come after the nearby item, so with an empty filter the nearby
                // section is always first.
                appendAirportItems(highlightedText, airportList, onAirportSelected)
            }
        }
    }
}
