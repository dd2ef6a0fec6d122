/*
 * Renders the travel plan screen from a TravelPlanUiModel inside a themed Scaffold, choosing a
 * skeleton, the trip content, a full-screen error or an empty section by the state's subtype.
 * Every user action is handed straight to a caller-supplied callback, so this code keeps no state
 * of its own apart from remembered scroll positions. One scroll state is shared by the top bar and
 * the data content. The state switch is animated with a crossfade keyed on the state's class.
 */
package travelplan.compose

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
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.topbar.TopBarWithLoadingStates
import app.ui.compose.CommonErrorContent
import app.deeplink.Deeplink
import app.flight.status.ErrorInfo
import app.flight.status.errorTitleAndText
import app.travel.model.JourneyLeg
import com.bravaren.v2.feature.travelplan.presentation.uimodel.TravelPlanUiModel

/**
 * Callers own all behaviour: refreshData serves both pull-to-refresh in the Data state and the
 * retry button in the FullScreenError state, so changing it affects both. The opt-in covers the
 * Crossfade extension called on a Transition below.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun TravelPlanScreen(
    state: TravelPlanUiModel,
    refreshData: () -> Unit,
    onSelectedJourneyToggled: (JourneyLeg) -> Unit,
    onCloseClicked: () -> Unit,
    onOpenBoardingPassClicked: (String?) -> Unit,
    onGoToMyTripsClicked: () -> Unit,
    onIrregClicked: (String?) -> Unit,
    onBaggageMoreInfoClick: (String) -> Unit,
    onBookAdditionalBaggageButtonClick: () -> Unit,
    onWingsMagazinClicked: () -> Unit,
    onPromotionClicked: (Deeplink.AppDeeplink) -> Unit,
    onWingsBistroShopClicked: () -> Unit,
    onMimeTixClicked: (String) -> Unit,
    onFeedbackClicked: () -> Unit,
    onSupportAndContactClicked: () -> Unit,
    onLoadingErrorClick: () -> Unit,
    onLoadingErrorDismiss: () -> Unit,
) {
    // Remembered above the state switch, so it outlives crossfades between states. The same object
    // goes to the top bar and to TravelPlanScreenContent, which lets the top bar follow how far
    // the trip content is scrolled. The full-screen error remembers a separate scroll state, so
    // scrolling there leaves this one untouched.
    val scrollState = rememberScrollState()
    // Everything below, including the top bar and each state's content, is drawn inside
    // DetailsScreenTheme.
    DetailsScreenTheme {
        // The top bar receives a loading status only for the Data state. For Loading, Empty and
        // FullScreenError, the safe cast yields null, so errorState is null. With onBackClick set
        // to null, close is the only navigation callback passed to the top bar. The padding the
        // Scaffold supplies for the top bar is applied to each state's content, so no content sits
        // under the bar.
        Scaffold(
            topBar = {
                TopBarWithLoadingStates(
                    title = stringResource(ResourceIds.travelPlanScreenTitle),
                    errorState = (state as? TravelPlanUiModel.Data)?.loadingStatus,
                    contentScrollState = scrollState,
                    onBackClick = null,
                    onCloseClick = onCloseClicked,
                    onLoadingErrorClick = onLoadingErrorClick,
                    onLoadingErrorDismiss = onLoadingErrorDismiss,
                )
            },
        ) { innerPadding ->
            val modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
            // Crossfade only when the kind of state changes, not on every data update
            updateTransition(state, label = "StateCrossfade").Crossfade(
                contentKey = { it::class }
            ) { targetState ->
                when (targetState) {
                    is TravelPlanUiModel.Loading -> TravelPlanSkeletonContent(modifier)

                    is TravelPlanUiModel.Data ->
                        TravelPlanScreenContent(
                            modifier = modifier,
                            state = targetState,
                            scrollState = scrollState,
                            onPullRefresh = refreshData,
                            onOpenBoardingPassClicked = onOpenBoardingPassClicked,
                            onSelectedJourneyToggled = onSelectedJourneyToggled,
                            onIrregClicked = onIrregClicked,
                            onBaggageMoreInfoClick = onBaggageMoreInfoClick,
                            onBookAdditionalBaggageButtonClick = onBookAdditionalBaggageButtonClick,
                            onWingsMagazinClicked = onWingsMagazinClicked,
                            onPromotionClicked = onPromotionClicked,
                            onMimeTixClicked = onMimeTixClicked,
                            onWingsBistroShopClicked = onWingsBistroShopClicked,
                            onFeedbackClicked = onFeedbackClicked,
                            onSupportAndContactClicked = onSupportAndContactClicked,
                        )

                    is TravelPlanUiModel.FullScreenError ->
                        CommonErrorContent(
                            headline = stringResource(ResourceIds.fullScreenErrorTitle),
                            description = stringResource(ErrorInfo.GENERIC.errorTitleAndText().second),
                            onRetryButtonClick = refreshData,
                            buttonTextRes = ResourceIds.fullScreenErrorButtonText,
                            modifier = modifier
                                .verticalScroll(rememberScrollState()),
                        )

                    is TravelPlanUiModel.Empty -> TravelPlanEmptySection(
                        onCtaClicked = onGoToMyTripsClicked,
                        modifier = modifier,
                    )

                    else -> {}
                }
            }
        }
    }
}
