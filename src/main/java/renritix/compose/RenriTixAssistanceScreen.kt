/*
 * Renders the flight disruption assistance screen from one UI state value inside a themed
 * Scaffold. The top bar takes its loading status from the Data state, and the body switches
 * between a skeleton for Idle, the assistance content for Data and an error view for Error. A
 * single remembered scroll state is shared by the top bar and whichever body is showing. Every
 * user action is forwarded unchanged to the caller's callbacks, apart from the feedback handler,
 * which is dropped when the state disables it.
 */
package renritix.compose

import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState
import app.ui.compose.CommonErrorContent
import app.flight.status.ErrorState
import app.flight.status.errorImageRes
import app.flight.status.errorTitleAndText
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.topbar.TopBarWithLoadingStates as TopBar

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun RenriTixAssistanceScreen(
    uiState: RenriTixAssistanceUiState,
    refreshData: () -> Unit,
    onPullRefresh: () -> Unit,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
    onCloseClick: () -> Unit,
    onBackClick: (() -> Unit)?,
    onAlternativeClick: (RenriTixAssistanceUiState.RebookOption) -> Unit,
    onCallCenterClick: () -> Unit,
    onMyIdTravelClick: () -> Unit,
    onSupportAndContactClick: () -> Unit,
    onPassengerRightsClick: () -> Unit,
    onFeedbackClick: () -> Unit,
) {

    // Remembered across recompositions and passed both to the top bar as contentScrollState and to
    // the Data and Error bodies, so the bar follows the scroll of whichever body is on screen; the
    // same instance is kept when the state kind changes.
    val scrollState = rememberScrollState()
    DetailsScreenTheme {
        // Only the Data state carries a loading status, so for Idle and Error the safe cast yields
        // null and the top bar receives a null errorState.
        Scaffold(topBar = {
            val loadingStatus =
                (uiState as? RenriTixAssistanceUiState.Data)?.loadingStatus

            TopBar(
                title = stringResource(ResourceIds.flight_disruption_assistance_title),
                errorState = loadingStatus,
                contentScrollState = scrollState,
                onBackClick = onBackClick,
                onCloseClick = onCloseClick,
                onLoadingErrorClick = onLoadingErrorClick,
                onLoadingErrorDismiss = onLoadingErrorDismiss,
            )
        }, content = { contentPadding ->

            val canvasModifier = Modifier
                .padding(contentPadding)
                .fillMaxSize()

            // Crossfades only when the kind of state changes, not on updates within the same kind
            updateTransition(uiState, label = "StateCrossfade").Crossfade(contentKey = { it::class }) { targetState ->

                when (targetState) {
                    is RenriTixAssistanceUiState.Data -> {
                        val content = targetState
                        val renriTixType =
                            content.renriTixType
                        val affectedSegments = content.affectedSegments
                        val alternatives = content.alternatives
                        // Shadows the onFeedbackClick parameter. When showFeedbackButton is false,
                        // the content receives null as onStayInformedClick instead of the handler.
                        val onFeedbackClick = if (!content.showFeedbackButton) null else onFeedbackClick
                        // True only when loadingStatus equals ErrorState.Success; any other
                        // status, such as a loading error, gives false. The result is passed on as
                        // isRefreshing.
                        val isLoaded = content.loadingStatus == ErrorState.Success
                        // All remaining callbacks are forwarded as received, and canvasModifier
                        // applies the Scaffold's content padding and fills the available space.
                        RenriTixAssistanceIdleContent(
                            renriTixType = renriTixType,
                            affectedSegments = affectedSegments,
                            alternatives = alternatives,
                            scrollState = scrollState,
                            onPullRefresh = onPullRefresh,
                            isRefreshing = isLoaded,
                            onAlternativeClick = onAlternativeClick,
                            onCallCenterClick = onCallCenterClick,
                            onMyIdTravelClick = onMyIdTravelClick,
                            onSupportAndContactClick = onSupportAndContactClick,
                            onPassengerRightsClick = onPassengerRightsClick,
                            onStayInformedClick = onFeedbackClick,
                            modifier = canvasModifier,
                        )
                    }

                    // Idle is matched by equality rather than with is, so it is a single object.
                    // While it is the current state the screen shows a skeleton placeholder with
                    // no callbacks attached.
                    RenriTixAssistanceUiState.Idle -> {
                        RenriTixAssistanceSkeletonContent(canvasModifier)
                    }

                    is RenriTixAssistanceUiState.Error -> {

                        // The title and text resource ids both come from the error. The icon is
                        // also derived from it, through errorImageRes.
                        val (title, errorMessage) = targetState.error.errorTitleAndText()

                        // Retry calls refreshData, not onLoadingErrorClick, which belongs to the
                        // top bar. The body scrolls with the shared scroll state so that long
                        // error text can be read and the top bar follows that scroll.
                        CommonErrorContent(
                            headline = stringResource(title),
                            description = stringResource(errorMessage),
                            onRetryButtonClick = refreshData,
                            modifier = canvasModifier.verticalScroll(scrollState),
                            iconRes = targetState.error.errorImageRes(),
                        )
                    }
                }
            }
        })

    }

}
