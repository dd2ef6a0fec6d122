/*
 * Renders a centered top bar whose action area crossfades between a loading indicator, an error
 * icon button or nothing, depending on errorState, and is followed by an optional close button.
 * The bar and an error tooltip share a Box, so the tooltip is drawn over the bar. The error icon
 * reports clicks through onLoadingErrorClick, while the tooltip is shown only once the error's
 * messageDisplayed flag is true and reports dismissal through onLoadingErrorDismiss.
 * contentScrollState is passed straight through to CenteredTopBar.
 */
package app.topbar

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.flight.status.ErrorState
import app.flight.status.errorIconRes
import app.flight.status.errorIconTint
import app.flight.status.errorTitleRes
import app.ui.compose.CenteredTopBar
import app.ui.compose.CloseIconButton
import app.ui.compose.InlineLoadingIcon

@Composable
fun TopBarWithLoadingStates(
    title: String,
    errorState: ErrorState?,
    contentScrollState: ScrollState,
    onBackClick: (() -> Unit)?,
    onCloseClick: (() -> Unit)?,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
    subtitle: String? = null,
) {
    Box {
        CenteredTopBar(
            title = title,
            subtitle = subtitle,
            onBackClick = onBackClick,
            actions = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The crossfade uses errorState as its target, so moving between Loading,
                    // Error and Success or null animates the swap instead of cutting.
                    Crossfade(
                        targetState = errorState,
                        label = "screen layout"
                    ) { state ->
                        when (state) {
                            ErrorState.Loading -> {
                                InlineLoadingIcon(
                                    modifier = Modifier
                                        .padding(horizontal = 12.dp)
                                        .testTag("LoadingIcon")
                                )
                            }

                            is ErrorState.Error -> {
                                // The button is disabled while the error's message is displayed,
                                // so it cannot be pressed again while the tooltip is up.
                                IconButton(
                                    onClick = onLoadingErrorClick,
                                    modifier = Modifier.testTag("ErrorIcon"),
                                    enabled = !state.messageDisplayed,
                                ) {
                                    Icon(
                                        painter = painterResource(state.error.errorIconRes()),
                                        contentDescription = null,
                                        tint = state.error.errorIconTint()
                                    )
                                }
                            }

                            // Success and null both draw nothing, so a finished or absent load
                            // fades the indicator out of the action row.
                            ErrorState.Success, null -> {
                                /* nothing to do as in correct state */
                            }
                        }
                    }
                    if (onCloseClick != null) {
                        CloseIconButton(
                            onClick = onCloseClick,
                            modifier = Modifier.testTag("CloseButton")
                        )
                    }
                }
            },
            scrollState = contentScrollState,
        )
        // The smart cast to ErrorState.Error is what allows error and messageDisplayed to be read
        // here.
        if (errorState is ErrorState.Error && errorState.messageDisplayed) {
            val message = stringResource(errorState.error.errorTitleRes())
            // The end padding is wider when a close button is present (60dp rather than 12dp),
            // which keeps the tooltip clear of that extra action.
            val extraPadding = if (onCloseClick == null) 12.dp else 60.dp
            showTooltip(
                message,
                onLoadingErrorDismiss,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = extraPadding,
                ),
            )
        }
    }
}
