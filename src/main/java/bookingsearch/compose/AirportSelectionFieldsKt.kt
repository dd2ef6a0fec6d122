/*
 * Renders the airport part of the booking search from a BookingSearchState: an animated error
 * banner, a start field, a destination field and a swap icon placed over them. It keeps no state
 * of its own. Every click and clear goes to the caller's lambdas, and the state passed back in
 * drives what is shown. Both fields are disabled while isNotRouteChecking is false, and the
 * destination field shows a spinning loader while showRouteCheckLoader is set. A private extension
 * turns an airport into the text shown in each field.
 */
package bookingsearch.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.bravaren.v2.app.core.domain.model.Airport

import app.booking.search.BookingSearchState
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.ui.compose.ClickableTextField

@Composable
fun AirportSelectionFields(
    bookingSearchState: BookingSearchState,
    onSwapAirportsClicked: () -> Unit,
    onStartAirportClicked: () -> Unit,
    onDestinationAirportClicked: () -> Unit,
    onClearStartAirportClicked: () -> Unit,
    onClearDestinationAirportClicked: () -> Unit
) {
    // The Box stacks the swap icon on the column, and because it is declared last it is drawn
    // above the fields.
    Box(contentAlignment = Alignment.TopStart) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The banner shows only for a non-null errorMessage. During the exit animation this
            // lambda reads the message that is now null, so BookingSearchError has to accept null.
            AnimatedVisibility(bookingSearchState.errorMessage != null) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    BookingSearchError(bookingSearchState.errorMessage)
                    // The spacer sits inside the animated column, so the 24dp gap appears and
                    // collapses together with the banner.
                    Spacer(Modifier.size(24.dp))
                }
            }

            ClickableTextField( // Start airport
                modifier = Modifier.fillMaxWidth().testTag("StartAirport"),
                label = stringResource(ResourceIds.Booking_Search_Field_StartAirport),
                inputValue = bookingSearchState.depAirport.getLabel(),
                onClick = onStartAirportClicked,
                onClear = onClearStartAirportClicked,
                enabled = bookingSearchState.isNotRouteChecking,
                leadingIcon = {
                    Image(painterResource(Drawables.takeoff), contentDescription = null)
                },
            )

            Spacer(Modifier.size(16.dp))

            ClickableTextField( // Destination airport
                modifier = Modifier.fillMaxWidth().testTag("DestinationAirport"),
                label = stringResource(ResourceIds.Booking_Search_Field_DestinationAirport),
                inputValue = bookingSearchState.arrAirport.getLabel(),
                onClick = onDestinationAirportClicked,
                onClear = onClearDestinationAirportClicked,
                enabled = bookingSearchState.isNotRouteChecking,
                leadingIcon = {
                    Image(painterResource(Drawables.landing), contentDescription = null)
                },
                trailingIcon = if (bookingSearchState.showRouteCheckLoader) {
                    { RotatingLoadingIcon() }
                } else null,
            )
        }
        // The swap icon is enabled once at least one airport is set. Its CenterEnd alignment and
        // padding depend on the column's overall height, so changing the field sizes or the 16dp
        // spacer moves it.
        SwapAirportIcon(
            modifier = Modifier.testTag("SwapAirportsIcon").align(Alignment.CenterEnd).padding(top = 10.dp, end = 48.dp),
            enabled = bookingSearchState.hasAnyAirport,
            onClick = onSwapAirportsClicked,
        )
    }
}


@Composable
fun RotatingLoadingIcon() {
    // One linear turn from 0 to 360 degrees takes 1000 ms, then restarts at 0. Since 0 and 360
    // degrees look the same, the spin shows no visible jump.
    val infiniteTransition = rememberInfiniteTransition()
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(1000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    Icon(
        painter = painterResource(Drawables.status_running),
        contentDescription = null,
        modifier = Modifier.rotate(angle),
        tint = AppColors.overscroll,
    )
}


/**
 * Null gives an empty field. Otherwise the text is the name plus " • " and the code, unless the
 * airport is a cluster or the code is empty. For example, "Paris" with "CDG" gives "Paris • CDG",
 * and the same airport as a cluster gives "Paris".
 */
private fun Airport?.getLabel(): String =
    if (this == null) ""
    else name + if (isCluster || threeLetterCode.isEmpty()) ""
                else " • $threeLetterCode"
