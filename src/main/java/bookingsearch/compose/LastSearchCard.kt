/*
 * Renders one saved search as a clickable card. Its second text is a passenger summary built by an
 * extension on PassengerCount, which resolves plural labels and then joins the parts.
 */
package bookingsearch.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.pluralStringResource
import app.passengers.LastSearch
import app.passengers.PassengersCount
import app.resources.PluralResources
import app.ui.compose.InfoCard as infoCard
import kotlin.sequences.sequence

@Composable
fun LastSearchCard(
    lastSearch: LastSearch,
    onClick: () -> Unit,
) {
    infoCard(
        lastSearch.route,
        lastSearch.passengers.toCommaSeparatedString(),
        lastSearch.destinationImageUrl,
        onClick,
    )
}

@Composable
fun PassengersCount.toCommaSeparatedString(): String {
    // Labels are resolved for every count, including zero, before any part is filtered. They are
    // remember keys, so a changed label or count rebuilds the parts.
    val adultsString = pluralStringResource(PluralResources.adults, adults)
    val childrenString = pluralStringResource(PluralResources.children, children)
    val infantsString = pluralStringResource(PluralResources.infants, infants)

    val passengers = this
    // Adults are always listed; children and infants only when present.
    val parts =
        remember(passengers, adultsString, childrenString, infantsString) {
            // The sequence is lazy. remember caches the sequence object, not the strings, so the
            // yields run again each time joinToString iterates it.
            sequence {
                yield("${passengers.adults} $adultsString")
                if (passengers.children > 0) yield("${passengers.children} $childrenString")
                if (passengers.infants > 0) yield("${passengers.infants} $infantsString")
            }
        }
    return parts.joinToString(", ")
}
