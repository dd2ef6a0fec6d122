/*
 * Shows the current passenger selection as a clickable field that reports taps through onClick.
 * The field is enabled only when the state marks passengers as selectable. Its text comes from a
 * private formatter that joins the non-zero counts with commas. The formatter picks a different
 * adult plural resource depending on whether children or infants are also present.
 */
package bookingsearch.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.booking.search.BookingSearchState
import app.resources.PluralResources
import app.resources.ResourceIds
import app.ui.compose.ClickableTextField
import com.bravaren.v2.app.core.domain.model.PassengerSelection

@Composable
fun PassengerCountCard(
    bookingSearchState: BookingSearchState,
    onClick: () -> Unit
) {
    ClickableTextField(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("PassengerCount"),
        label = stringResource(id = ResourceIds.passengersLabel),
        inputValue = bookingSearchState.passengerSelection.toFormattedString(),
        enabled = bookingSearchState.isPassengerSelectable,
        leadingIcon = PassengerCountCardSingletons.passengerIcon,
        onClick = onClick,
        onClear = null,
    )
}

@Composable
private fun PassengerSelection.toFormattedString(): String {
    // The string is built by appending, and each part adds ", " only when something comes before
    // it. With zero adults the string starts with children, and all-zero counts give an empty
    // string.
    var result = ""
    if (adults > 0) {
        // Example: 2 adults with no children or infants uses adultsOnly. 2 adults with 1 infant
        // uses adultsWithOthers and gives "2 <adults label>, 1 <infants label>".
        val adultsTitle =
            if (children == 0 && infants == 0) {
                pluralStringResource(PluralResources.adultsOnly, adults)
            } else {
                pluralStringResource(PluralResources.adultsWithOthers, adults)
            }
        result = "$adults $adultsTitle"
    }

    if (children > 0) {
        val childrenTitle =
            pluralStringResource(PluralResources.childrenCount, children)
        if (result.isNotEmpty()) {
            result = "$result, "
        }
        result = "$result$children $childrenTitle"
    }
    if (infants > 0) {
        val infantsTitle =
            pluralStringResource(PluralResources.infantsCount, infants)
        if (result.isNotEmpty()) {
            result = "$result, "
        }
        result = "$result$infants $infantsTitle"
    }
    return result
}
