/*
 * Builds the My Trips top app bar. Its action slot crossfades between a loading spinner, an error
 * icon button or nothing, depending on the error state, and it can add an add-trip button after
 * that slot. The bar's laid-out size is kept in remembered state. When an error's message is
 * marked displayed, a tooltip is drawn with a vertical offset derived from that size. Clicks and
 * dismissals go to the caller's callbacks.
 */
package app.mytrips.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flight.status.ErrorState
import app.flight.status.errorIconRes
import app.flight.status.errorIconTint
import app.flight.status.errorTitleRes
import app.resources.R
import app.topbar.TopAppBar
import app.topbar.TopAppBarState
import app.topbar.topBarHeight
import app.ui.compose.InlineLoadingIcon

@Composable
fun MyTripsTopAppBar(
    error: ErrorState?,
    showAddTripButton: Boolean,
    scrollBehavior: TopAppBarState,
    onErrorClick: () -> Unit,
    onErrorTooltipDismiss: () -> Unit,
    onAddTripClick: () -> Unit,
) {
    /*
     * Use a Box as wrapper so the Error Tooltip is drawn over the Top App Bar.
     */
    Box {
        // Holds the bar's last laid-out coordinates across recompositions. It starts null and is
        // filled by onGloballyPositioned below, and reading it later makes the tooltip offset
        // follow each new layout.
        val errorLayoutCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }

        TopAppBar(
            title = stringResource(R.string.my_trips),
            actions = {
                Crossfade(
                    targetState = error,
                ) { state ->
                    when (state) {
                        // Loading shows an inline spinner with 12dp end padding, and the test tag
                        // lets UI tests find it.
                        ErrorState.Loading -> {
                            InlineLoadingIcon(
                                modifier = Modifier.padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 12.dp,
                                    bottom = 0.dp,
                                ).testTag(
                                    "TopAppBarLoadingIcon",
                                ),
                            )
                        }

                        is ErrorState.Error -> {
                            IconButton(
                                onClick = {
                                    if (!state.messageDisplayed) {
                                        // A click is ignored while the message is already
                                        // displayed, so the callback fires only when the tooltip
                                        // is not showing.
                                        onErrorClick()
                                    }
                                },
                                modifier = Modifier.testTag("TopAppBarErrorButton"),
                            ) {
                                // The icon resource and tint both come from the wrapped error, and
                                // the null contentDescription gives the icon no spoken label.
                                Icon(
                                    painter = painterResource(
                                        state.error.errorIconRes(),
                                    ),
                                    contentDescription = null,
                                    tint = state.error.errorIconTint(),
                                )
                            }
                        }

                        // Nothing is shown while refreshing by pull or without a state
                        ErrorState.Success, null -> {}
                    }
                }

                if (showAddTripButton) {
                    // Rendered only when showAddTripButton is true, after the error slot in the
                    // actions lambda.
                    AddTripIconButton(
                        onClick = onAddTripClick,
                        modifier = Modifier.padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 4.dp,
                            bottom = 0.dp,
                        ).testTag("TopAppBarAddTripButton"),
                    )
                }
            },
            scrollBehavior = scrollBehavior,
            modifier = Modifier.statusBarsPadding().onGloballyPositioned { coordinates ->
                errorLayoutCoordinatesState.value = coordinates
            },
        )

        // The tooltip appears only for an Error whose messageDisplayed flag is set. Loading,
        // Success and null show none.
        if (error is ErrorState.Error && error.messageDisplayed) {
            val density = LocalDensity.current

            val topBarHeightPx = with(density) { topBarHeight.toPx() }
            val errorLayoutCoordinates = errorLayoutCoordinatesState.value
            // The offset is the configured bar height minus the measured height, converted to dp.
            // For example, with 168px configured and 120px measured, the offset is 48px in dp.
            // Before the first layout the coordinates are null, so the fallback makes the offset
            // 0.
            val verticalOffset = density.run {
                (topBarHeightPx - (errorLayoutCoordinates?.size?.height?.toFloat() ?: topBarHeightPx)).toDp()
            }

            // The text comes from the error's title resource. Padding is 16dp at the start and
            // 64dp at the end.
            MyTripsErrorTooltip(
                text = stringResource(error.error.errorTitleRes()),
                onDismiss = onErrorTooltipDismiss,
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 0.dp,
                    end = 64.dp,
                    bottom = 0.dp,
                ),
                verticalOffset = verticalOffset,
            )
        }
    }
}

/**
 * Icon button whose icon comes from MyTripsTopAppBarComposables. Callers pass padding and a test
 * tag through modifier.
 */
@Composable
private fun AddTripIconButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        // navigationIcon is a composable lambda, invoked here.
        MyTripsTopAppBarComposables.navigationIcon()
    }
}
