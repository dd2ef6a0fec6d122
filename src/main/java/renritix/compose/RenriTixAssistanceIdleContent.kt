/*
 * Renders the idle screen for a disrupted booking as a pull-to-refresh Box wrapping a vertically
 * scrolling Column. The Column shows, in order, a headline chosen by the disruption type, a
 * flight-info badge, a section that depends on whether alternatives are available, and a
 * stay-informed block. The composable keeps no state of its own beyond the pull-refresh state;
 * scroll position, the refreshing flag and every click are supplied and handled by the caller.
 */
package renritix.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState
import renritix.RenriTixType

/**
 * The opt-in is needed because the pull-refresh APIs from the material library are marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RenriTixAssistanceIdleContent(
    renriTixType: RenriTixType,
    affectedSegments: List<RenriTixAssistanceUiState.AffectedSegment>,
    alternatives: RenriTixAssistanceUiState.Alternatives,
    scrollState: ScrollState,
    onPullRefresh: () -> Unit,
    isRefreshing: Boolean,
    onAlternativeClick: (RenriTixAssistanceUiState.RebookOption) -> Unit,
    onCallCenterClick: () -> Unit,
    onMyIdTravelClick: () -> Unit,
    onSupportAndContactClick: () -> Unit,
    onPassengerRightsClick: () -> Unit,
    onStayInformedClick: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // The state asks for a refresh through onPullRefresh when the user pulls past the threshold,
    // but it never sets refreshing itself. The caller must flip isRefreshing to true and back to
    // false, or the spinner will not appear or never hide.
    val pullRefreshState = rememberPullRefreshState(refreshing = isRefreshing, onRefresh = onPullRefresh)

    // pullRefresh listens to nested scroll from the scrolling Column. A pull only starts a refresh
    // once that Column is already scrolled to its top.
    Box(
        modifier = modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        // The horizontal padding sits outside verticalScroll, so the 16dp inset stays fixed while
        // the content scrolls. The scroll state is hoisted so the caller keeps the position across
        // recompositions.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .verticalScroll(scrollState)
                .fillMaxSize()
                .testTag(tag = "RenriTixAssistanceIdleScreen"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(
                    id = when (renriTixType) {
                        // Because this when is an argument expression, it must be exhaustive.
                        // Adding a RenriTixType value will fail to compile here until a headline
                        // is mapped for it.
                        RenriTixType.TIME_CHANGE -> ResourceIds.timeChangeHeadline
                        RenriTixType.CANCELLATION -> ResourceIds.cancellationHeadline
                        RenriTixType.REBOOKED -> ResourceIds.rebookedHeadline
                    }
                ),
                modifier = Modifier
                    .padding(start = 4.dp, top = 16.dp, end = 4.dp, bottom = 16.dp)
                    .testTag(tag = "RenriTixAssistanceIdleScreenHeadline"),
                color = AppColors.onSurface,
                style = AppTypography.bodyBold
            )
            RenriTixFlightInfoBadge(
                renriTixType = renriTixType,
                affectedSegments = affectedSegments
            )
            Spacer(Modifier.size(40.dp))
            // Both branches tag their headline
            // "RenriTixAssistanceIdleAlternativesHeadline", so tests find it whether or
            // not alternatives exist.
            when (alternatives) {
                is RenriTixAssistanceUiState.Alternatives.Available -> {
                    Text(
                        text = stringResource(id = ResourceIds.alternativesHeadline),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp, bottom = 16.dp)
                            .testTag(tag = "RenriTixAssistanceIdleAlternativesHeadline"),
                        color = AppColors.onSurface,
                        style = AppTypography.headline3
                    )
                    // In this branch alternatives is smart-cast to Available, which exposes
                    // availableAlternatives. A tap on an option hands that RebookOption to
                    // onAlternativeClick.
                    AvailableAlternativesContent(
                        availableAlternatives = alternatives.availableAlternatives,
                        onClick = onAlternativeClick,
                        onCallCenterClick = onCallCenterClick
                    )
                }

                is RenriTixAssistanceUiState.Alternatives.AlternativeType -> {
                    Text(
                        text = stringResource(id = ResourceIds.noAlternativesHeadline),
                        modifier = Modifier
                            .padding(start = 4.dp, end = 4.dp, bottom = 8.dp)
                            .testTag(tag = "RenriTixAssistanceIdleAlternativesHeadline"),
                        style = AppTypography.headline3
                    )
                    // alternatives is smart-cast to AlternativeType here and passed through whole,
                    // so the empty-state content can choose its own text.
                    EmptyAlternativesContent(
                        emptyAlternative = alternatives,
                        onMyIdTravelClick = onMyIdTravelClick,
                        onCallCenterClick = onCallCenterClick
                    )
                }
            }
            Spacer(Modifier.size(40.dp))
            // onStayInformedClick is forwarded as is, including null, and StayInformedContent
            // decides what a null value means.
            StayInformedContent(
                onSupportAndContactClick = onSupportAndContactClick,
                onPassengerRightsClick = onPassengerRightsClick,
                onOptionalClick = onStayInformedClick
            )
        }
        // The indicator is declared after the Column so it draws above the scrolling content. Its
        // TopCenter alignment overrides the Box's TopStart.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
