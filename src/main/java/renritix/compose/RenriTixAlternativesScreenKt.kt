/*
 * Renders the alternatives screen for a disrupted flight from a screen state and a set of click
 * callbacks. A Scaffold holds a top bar and a vertically scrolling column, and both are given the
 * same scroll state. The column picks its middle section from the type of uiState.alternatives and
 * then ends with the stay-informed block. The only state kept here is the remembered scroll
 * position, and every user action leaves through one of the callbacks.
 */
package renritix.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.CenteredTopBar
import app.ui.compose.CloseIconButton
import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceScreenState
import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState

/**
 * Both headline branches use this helper, so they share one bold style and surface color, and each
 * caller supplies its own padding through modifier.
 */
@Composable
private fun AlternativesHeadline(text: String, modifier: Modifier = Modifier) {
    Text(
        modifier = modifier,
        text = text,
        style = AppTypography.bodyBoldTextStyle,
        color = AppColors.onSurface
    )
}

/**
 * Shows the alternatives for a disrupted flight. A non-null onStayInformedClick is still dropped
 * when uiState.showFeedbackButton is false.
 */
@Composable
fun AlternativesScreen(
    uiState: RenriTixAssistanceScreenState,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onAlternativeClick: (RenriTixAssistanceUiState.RebookOption) -> Unit,
    onCallCenterClick: () -> Unit,
    onMyIdTravelClick: () -> Unit,
    onSupportAndContactClick: () -> Unit,
    onPassengerRightsClick: () -> Unit,
    onStayInformedClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The scroll state is created above the Scaffold because the top bar and the column must share
    // this one instance. Remembering it keeps the scroll position across recompositions caused by
    // new uiState values.
    val scrollState = rememberScrollState()
    Scaffold(
        modifier = modifier,
        topBar = {
            CenteredTopBar(title = stringResource(ResourceIds.alternativesTitle),
                           onBackClick = onBackClick,
                           actions = {
                               CloseIconButton(onClick = onCloseClick)
                           },
                           scrollState = scrollState)
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This one modifier gives both headline branches the same 20dp side inset and 16dp
                // top inset. It has no bottom padding, so the element that follows sets the gap
                // below the headline.
                val textPaddingModifier = Modifier.padding(
                    start = 20.dp,
                    top = 16.dp,
                    end = 20.dp
                )

                // Any other alternatives state goes to the empty else branch, which shows no
                // headline and no list, so only the stay-informed block is rendered. Each branch
                // casts uiState.alternatives explicitly to the type its is-check matched.
                when (uiState.alternatives) {
                    is RenriTixAssistanceUiState.Alternatives.Available -> {
                        AlternativesHeadline(stringResource(ResourceIds.alternativesAvailableHeadline), textPaddingModifier)
                        // The 8dp top padding keeps this description close under the headline, and
                        // the 16dp bottom padding separates it from the option list.
                        Text(
                            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp),
                            text = stringResource(ResourceIds.alternativesAvailableDescription),
                            style = AppTypography.bodyTextStyle,
                            color = AppColors.onSurface
                        )

                        // Only the unwrapped list of rebooking options is passed on.
                        // onAlternativeClick is forwarded unchanged, so it receives whichever
                        // RebookOption is tapped.
                        AvailableAlternativesContent(
                            availableAlternatives = (uiState.alternatives as RenriTixAssistanceUiState.Alternatives.Available).availableAlternatives,
                            onClick = onAlternativeClick,
                            onCallCenterClick = onCallCenterClick,
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                    }

                    is RenriTixAssistanceUiState.Alternatives.AlternativeType -> {
                        // When the state is AlternativeType, the category headline is shown
                        // in place of the description and the list.
                        AlternativesHeadline(stringResource(ResourceIds.alternativesCategoryHeadline), textPaddingModifier)
                        // Unlike the Available branch, this one passes the whole AlternativeType
                        // state. Its arguments are positional, in this order: the state, the
                        // MyIdTravel callback, the call-center callback, then the modifier.
                        EmptyAlternativesContent(
                            uiState.alternatives as RenriTixAssistanceUiState.Alternatives.AlternativeType,
                            onMyIdTravelClick,
                            onCallCenterClick,
                            Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp)
                        )
                    }

                    else -> {}
                }

                // The stay-informed entry is only offered when the state allows it
                StayInformedContent(
                    onSupportAndContactClick = onSupportAndContactClick,
                    onPassengerRightsClick = onPassengerRightsClick,
                    onOptionalClick = if (uiState.showFeedbackButton) onStayInformedClick else null,
                    modifier = Modifier.padding(
                        start = 16.dp,
                        top = 40.dp,
                        end = 16.dp
                    )
                )
            }
        }
    )
}
