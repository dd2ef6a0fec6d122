package app.lanlelor.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.OutlinedCard
import app.ui.compose.HorizontalPagerIndicatorWithLineWrap as PagerIndicator
import app.ui.compose.QrCode
import app.ui.compose.SubmitButtonState
import app.ui.compose.TextWithTooltip
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassGroupUiModel
import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassUiModel
import app.lanlelor.HighlightState
import app.lanlelor.hasStandbySeat
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop

/**
 * The delay before the swipe hint starts.
 */
private val swipeHintDelay = Duration.ofSeconds(2)
/**
 * How far the swipe hint moves the pager before moving it back.
 */
private val swipeDistance = 40.dp

/**
 * Shows an operated-by-airline text banner.
 *
 * @param airlineName The operating airline name.
 * @param modifier The [Modifier] for the container box.
 * @param enabled Enables or disables the text.
 */
@Composable
private fun airlineNameBanner(
    airlineName: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Box(
        modifier = modifier.background(AppColors.translucentWhite),
        contentAlignment = Alignment.TopStart
    ) {
        // The child alignment overrides the Box content alignment, so the caption is centered in
        // the banner.
        captionText(
            text = stringResource(ResourceIds.operatedBy, airlineName),
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .align(Alignment.Center)
                .testTag("OperatedByAirlineName"),
            enabled = enabled
        )
    }
}

/**
 * Shows airport information in a column with TLC in bold, and airport name in regular. TLC and airport name are aligned
 * according to the parameter [horizontalAlignment].
 *
 * @param tlc Airport 3 letter code.
 * @param airportName Airport name.
 * @param horizontalAlignment Text alignment.
 * @param modifier The [Modifier] for the column.
 * @param enabled Enables or disables the text.
 *
 */
@Composable
private fun airportInfoColumn(
    tlc: String,
    airportName: String,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        // Each value is crossfaded by string equality. A changed code fades from old to new, for
        // example after a refresh, while an equal value does not animate.
        Crossfade(targetState = tlc, label = "AirportTlcCrossfade") { text ->
            TextWithTooltip(
                text = text,
                color = AppColors.onSurface.copy(alpha = ButtonAlphaHelper.alpha(enabled)),
                style = AppTypography.bodyBoldTextStyle,
                align = horizontalToTextAlign(horizontalAlignment),
                modifier = Modifier.testTag("AirportTlc")
            )
        }
        // The name fades on its own, so a code change and a name change animate independently.
        Crossfade(targetState = airportName, label = "AirportNameCrossfade") { text ->
            TextWithTooltip(
                text = text,
                color = AppColors.onSurface.copy(alpha = ButtonAlphaHelper.alpha(enabled)),
                style = AppTypography.bodyTextStyle,
                align = horizontalToTextAlign(horizontalAlignment),
                modifier = Modifier.testTag("AirportName")
            )
        }
    }
}

/**
 * Shows a text indicating that boarding pass is available offline.
 */
@Composable
private fun availableOfflineText(modifier: Modifier = Modifier) {
    captionText(
        text = stringResource(ResourceIds.availableOffline),
        modifier = modifier
    )
}

/**
 * Shows a boarding group banner with texts in different colors.
 *
 * @param boardingGroupName The name of the boarding group.
 * @param boardingGroupTextColor The color of the text.
 * @param boardingGroupBackgroundColor The background color.
 * @param seatNumber The seat number.
 * @param modifier The [Modifier] for the row.
 *
 */
@Composable
private fun boardingGroupBanner(
    boardingGroupName: String?,
    boardingGroupTextColor: Color,
    boardingGroupBackgroundColor: Color,
    seatNumber: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.background(color = boardingGroupBackgroundColor),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null group name leaves only the seat group. Arrangement.SpaceBetween places a single
        // child at the start, so the seat then moves to the left edge.
        if (boardingGroupName != null) {
            boardingGroupBannerTextGroup(
                text = stringResource(ResourceIds.boarding),
                value = boardingGroupName,
                color = boardingGroupTextColor,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .weight(1f, fill = false)
                    .testTag("BoardingGroupName")
            )
        }

        boardingGroupBannerTextGroup(
            text = stringResource(ResourceIds.seat),
            value = seatNumber,
            color = boardingGroupTextColor,
            horizontalArrangement = Arrangement.End,
            modifier = Modifier
                .padding(horizontal = 16.dp)
        )
    }
}

/**
 * Shows a boarding group text group.
 *
 * @param text The text.
 * @param value The value.
 * @param color The color.
 * @param horizontalArrangement The horizontal arrangement of the row.
 * @param modifier The [Modifier] for the boarding group text group.
 */
@Composable
private fun boardingGroupBannerTextGroup(
    text: String,
    value: String,
    color: Color,
    horizontalArrangement: Arrangement.Horizontal,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.Top
    ) {
        TextWithTooltip(
            text = text,
            color = color,
            style = AppTypography.bodyTextStyle,
            modifier = Modifier
                .weight(1f, fill = false)
                .alignByBaseline()
        )

        Crossfade(
            targetState = value,
            modifier = Modifier
                .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
                .alignByBaseline(),
            label = "BoardingGroupBannerTextCrossfade"
        ) { text ->
            TextWithTooltip(
                text = text,
                color = color,
                style = AppTypography.headlineTextStyle
            )
        }
    }
}

/**
 * Layout for information returned from the boarding pass details use case.
 *
 * @param boardingPassGroup The boarding pass group presentation data model.
 * @param isRefreshing Indicator to start the pull refresh animation.
 * @param scrollState The [ScrollState] of the details screen.
 * @param simulateSwipe Indicator to simulate a swipe of the boarding pass pager.
 * @param onPullRefresh Callback for the pull refresh.
 * @param onQrCodeClick Callback for the QR code click.
 * @param onBoardingPassPageChange Callback when the active boarding pass page changes.
 * @param onBagTagButtonClick Callback for the bag tag button click.
 * @param onGoogleWalletButtonClick Callback for the Google Wallet button click.
 * @param modifier Modifier.
 *
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun boardingPassDetailsDataContent(
    boardingPassGroup: BoardingPassGroupUiModel,
    isRefreshing: Boolean,
    scrollState: ScrollState,
    simulateSwipe: Boolean,
    onPullRefresh: () -> Unit,
    onQrCodeClick: () -> Unit,
    onBoardingPassPageChange: () -> Unit,
    onBagTagButtonClick: () -> Unit,
    onGoogleWalletButtonClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onPullRefresh
    )
    // The pull-refresh modifier sits on the outer box, around the scrolling column. A pull only
    // turns into a refresh once the column can scroll no further up.
    Box(
        modifier = modifier.pullRefresh(
            state = pullRefreshState
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {
            // In the expired state the standby banner and the offline text are hidden. Paging is
            // also turned off and the pager content is dimmed.
            val isExpiredState = boardingPassGroup.highlightState == HighlightState.Expired
            if (!isExpiredState) {
                if (boardingPassGroup.hasStandbySeat()) {
                    boardingPassStandbyBanner(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = 16.dp,
                                end = 16.dp
                            )
                            .fillMaxWidth()
                    )
                }
                availableOfflineText(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 16.dp,
                            end = 20.dp
                        )
                        .align(Alignment.End)
                )
            }

            // The card is always shown, including when expired. Its contents are dimmed in that
            // state.
            infoCard(
                model = boardingPassGroup,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = if (isExpiredState) 16.dp else 8.dp,
                        end = 16.dp
                    )
                    .fillMaxWidth()
                    .animateContentSize()
            )

            // The page count is read through a lambda, so it follows the current list size. The
            // pager only asks for indices below that count, which keeps lanleLor[index] in
            // range. With an empty list no page is shown.
            val pagerState = rememberPagerState { boardingPassGroup.lanleLor.count() }
            // Keyed on Unit, so only one collector is started while this content stays composed.
            // Every page change after the first value is reported, whether it comes from a user
            // swipe or from a programmatic scroll.
            LaunchedEffect(Unit) {
                // The initial page is not a change, so the first emission is skipped.
                snapshotFlow { pagerState.currentPage }
                    .drop(1)
                    .collect { onBoardingPassPageChange() }
            }
            HorizontalPager(
                state = pagerState,
                contentPadding = PaddingValues(horizontal = 16.dp),
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        bottom = 16.dp
                    )
                    .testTag("BoardingPassPager"),
                pageSpacing = 8.dp,
                userScrollEnabled = !isExpiredState
            ) { index ->
                personalCard(
                    model = boardingPassGroup.lanleLor[index],
                    onQrCodeClick = onQrCodeClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isExpiredState
                )
            }

            // The swipe hint and the page indicator are shown only when there is more than one
            // pass. With zero or one pass there is nothing to swipe to.
            if (boardingPassGroup.lanleLor.count() > 1) {
                // The hint runs only while simulateSwipe is true and there are at least two
                // passes.
                if (simulateSwipe) {
                    simulateBoardingPassSwipe(pagerState)
                }

                PagerIndicator(
                    pagerState,
                    Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .align(Alignment.CenterHorizontally),
                    AppColors.pagerIndicatorActive.copy(alpha = ButtonAlphaHelper.alpha(!isExpiredState)),
                    AppColors.pagerIndicatorInactive.copy(alpha = ButtonAlphaHelper.alpha(!isExpiredState)),
                    16.dp,
                    4.dp,
                    8.dp
                )
            }

            // The button appears and disappears with an animation as googleWallet switches between
            // null and non-null.
            AnimatedVisibility(visible = boardingPassGroup.googleWallet != null) {
                GoogleWalletButton(
                    state = when {
                        // Loading is checked first, so a running wallet request shows the loading
                        // state even when the group is expired. While the button animates out,
                        // googleWallet may already be null, and then this check is false.
                        boardingPassGroup.googleWallet?.isLoading == true -> SubmitButtonState.LOADING
                        isExpiredState -> SubmitButtonState.DISABLED
                        else -> SubmitButtonState.ENABLED
                    },
                    onClick = { onGoogleWalletButtonClick(pagerState.currentPage) },
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth()
                )
            }

            AnimatedVisibility(visible = boardingPassGroup.hasBagTags) {
                BoardingPassButton(
                    leadingIcon = painterResource(Drawables.bagTag),
                    text = stringResource(ResourceIds.bagTags),
                    onClick = if (!isExpiredState) onBagTagButtonClick else null,
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            bottom = 16.dp
                        )
                        .fillMaxWidth(),
                    enabled = !isExpiredState
                )
            }
        }

        // The indicator is placed after the column in the same Box, so it is drawn on top of the
        // content and is not scrolled with it.
        PullRefreshIndicator(
            refreshing = isRefreshing,
            state = pullRefreshState,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .testTag("PullRefreshIcon")
        )
    }
}

/**
 * Shows a QR code, or a box with rounded corners if the enabled state is false.
 *
 * @param matrix The 2 dimensional array of data to build the QR code.
 * @param onQrCodeClick Callback for the QR code click.
 * @param modifier The [Modifier] for the QR code.
 * @param enabled Enables or disables this QR code.
 */
@Composable
private fun boardingPassQrCode(
    matrix: List<List<Boolean>>,
    onQrCodeClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // When disabled, the code is replaced by a translucent rounded box that uses the same modifier
    // and therefore the same size. The layout does not shift, and the barcode data and click
    // handler are not used.
    if (enabled) {
        QrCode(
            matrix = matrix,
            onClick = onQrCodeClick,
            modifier = modifier
        )
    } else {
        Box(
            modifier = modifier.background(
                color = AppColors.translucentWhite,
                RoundedCornerShape(8.dp)
            )
        )
    }
}

/**
 * Shows the standby state information in a hint style view.
 *
 * @param modifier The [Modifier] for the hint box.
 *
 */
@Composable
private fun boardingPassStandbyBanner(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .background(
                color = AppColors.background,
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Icon(
            painter = painterResource(Drawables.hint),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .testTag("BoardingPassHintIcon")
                .size(24.dp),
            tint = AppColors.outline
        )

        Text(
            text = stringResource(ResourceIds.standbyHint),
            modifier = Modifier.padding(
                start = 8.dp,
                end = 16.dp,
                top = 12.dp,
                bottom = 12.dp
            ),
            color = AppColors.onSurface,
            style = AppTypography.captionTextStyle
        )
    }
}

/**
 * Displays a banner that shows the cancelled message.
 *
 * @param modifier The [Modifier] for the banner.
 */
@Composable
private fun cancelledMessageBanner(modifier: Modifier = Modifier) {
    infoCardTopBanner(
        text = stringResource(ResourceIds.cancelledMessage),
        background = AppColors.disabled,
        contentColor = AppColors.subtle,
        modifier = modifier
    )
}

/**
 * Displays a caption text with embedded crossfade effect.
 *
 * @param modifier The [Modifier] for the embedded text.
 * @param enabled Enables or disables the text.
 * @param color The color of the text.
 * @param textAlign The [TextAlign] of the text.
 */
@Composable
private fun captionText(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = AppColors.primaryFixedDim,
    textAlign: TextAlign? = null
) {
    // Changing only color or enabled does not start a crossfade. Only a new text does.
    Crossfade(targetState = text, modifier = modifier, label = "CaptionTextCrossfade") { text ->
        TextWithTooltip(
            text = text,
            color = color.copy(alpha = ButtonAlphaHelper.alpha(enabled)),
            style = AppTypography.captionTextStyle,
            align = textAlign
        )
    }
}

/**
 * Displays a banner, which shows the expired message.
 *
 * @param modifier The [Modifier] for the banner.
 */
@Composable
private fun expiredMessageBanner(modifier: Modifier = Modifier) {
    infoCardTopBanner(
        text = stringResource(ResourceIds.expiredMessage),
        background = AppColors.background,
        contentColor = AppColors.outline,
        modifier = modifier
    )
}

/**
 * Shows a generic text & value information in a column. Those are aligned horizontally
 * according to the parameter [horizontalAlignment].
 *
 * @param text The title text.
 * @param value The information to show.
 * @param horizontalAlignment Text alignment.
 * @param modifier Modifier for this column.
 * @param enabled Enables or disables the text information.
 */
@Composable
private fun genericInfoColumn(
    text: String,
    value: String,
    horizontalAlignment: Alignment.Horizontal,
    modifier: Modifier = Modifier,
    enabled: Boolean
) {
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        // The caption and the value use the text alignment mapped from the column alignment, so
        // wrapped lines line up with the column edge.
        captionText(text, textAlign = horizontalToTextAlign(horizontalAlignment), enabled = enabled)
        smallTitleText(
            text = value,
            modifier = Modifier.testTag("GenericInfoValue"),
            align = horizontalToTextAlign(horizontalAlignment),
            enabled = enabled
        )
    }
}

/**
 * Shows general information about the current flight in boarding pass group presentation data model according to
 * the design.
 *
 * @param model The boarding pass group presentation data model.
 * @param modifier Modifier for card.
 */
@Composable
private fun infoCard(
    model: BoardingPassGroupUiModel,
    modifier: Modifier = Modifier,
) {
    OutlinedCard(
        modifier = modifier,
        containerColor = if (model.highlightState == HighlightState.Cancelled) AppColors.disabled else AppColors.white,
        onClick = null,
    ) {
        Column(
            modifier = Modifier
        ) {
            // Only Expired disables the card content. Cancelled stays at full alpha and is marked
            // only by the tinted container and its banner.
            val enabled = model.highlightState != HighlightState.Expired

            // Only Expired and Cancelled get a top banner. Every other state shows none.
            when (model.highlightState) {
                HighlightState.Expired -> expiredMessageBanner(
                    modifier = Modifier.fillMaxWidth()
                )

                HighlightState.Cancelled -> cancelledMessageBanner(
                    modifier = Modifier.fillMaxWidth()
                )

                else -> {}
            }
            // Equal weights give departure and arrival half of the row each, after the 4.dp gap.
            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                airportInfoColumn(
                    tlc = model.departureAirportTlc,
                    airportName = model.departureAirportName,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("DepartureAirportColumn"),
                    enabled = enabled
                )
                airportInfoColumn(
                    tlc = model.arrivalAirportTlc,
                    airportName = model.arrivalAirportName,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("ArrivalAirportColumn"),
                    enabled = enabled
                )
            }

            // Equal weights split this row into three equal columns. The outer columns align to
            // the edges and the middle one is centered.
            Row(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 16.dp
                ),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                genericInfoColumn(
                    text = stringResource(ResourceIds.flightNumber),
                    value = model.flightNumber,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("FlightNumberColumn"),
                    enabled = enabled
                )

                genericInfoColumn(
                    text = stringResource(ResourceIds.terminal),
                    value = model.terminal,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("TerminalColumn"),
                    enabled = enabled
                )

                genericInfoColumn(
                    text = stringResource(ResourceIds.gate),
                    value = model.gate,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("GateColumn"),
                    enabled = enabled
                )
            }

            Row(
                modifier = Modifier
                    .padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top,
            ) {
                genericInfoColumn(
                    text = stringResource(ResourceIds.boarding),
                    value = model.boardingTime,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("BoardingColumn"),
                    enabled = enabled
                )

                genericInfoColumn(
                    text = stringResource(ResourceIds.gateCloses),
                    value = model.gateClosureTime,
                    horizontalAlignment = Alignment.CenterHorizontally,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("GateClosesColumn"),
                    enabled = enabled
                )

                genericInfoColumn(
                    text = stringResource(ResourceIds.departure),
                    value = model.departureTime,
                    horizontalAlignment = Alignment.End,
                    modifier = Modifier
                        .weight(1f)
                        .testTag("DepartureColumn"),
                    enabled = enabled
                )
            }

            airlineNameBanner(
                airlineName = model.operatedByAirlineName,
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled
            )
        }
    }
}

/**
 * Displays a banner that shows some information in a text label.
 *
 * @param text The text information to show.
 * @param background The background color of the banner.
 * @param contentColor The text color of the text
 * @param modifier The [Modifier] for the banner.
 */
@Composable
private fun infoCardTopBanner(
    text: String,
    background: Color,
    contentColor: Color,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.background(color = background),
        contentAlignment = Alignment.Center
    ) {
        captionText(
            text = text,
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 4.dp
            ),
            color = contentColor
        )
    }
}

/**
 * Shows personal information about the traveller in boarding pass presentation data model according to the design.
 *
 * @param model The boarding pass presentation data model.
 * @param onQrCodeClick Callback when the QR code is clicked.
 * @param modifier Modifier for this card.
 * @param enabled Enables or disables the text and the QR code.
 */
@Composable
private fun personalCard(
    model: BoardingPassUiModel,
    onQrCodeClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    OutlinedCard(
        modifier = modifier,
        onClick = null,
    ) {
        Column {
            boardingPassQrCode(
                matrix = model.barcode,
                onQrCodeClick = onQrCodeClick,
                modifier = Modifier
                    .padding(top = 24.dp)
                    .size(142.dp)
                    .align(Alignment.CenterHorizontally)
                    .testTag("QrCode"),
                enabled = enabled
            )

            val boardingPriorityText = createBoardingPriorityText(model)
            captionText(
                text = boardingPriorityText,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 24.dp
                ),
                enabled = enabled
            )

            smallTitleText(
                text = model.name,
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    top = 4.dp
                ),
                enabled = enabled
            )
            // The group name is prefixed with the localized label and a space, for example
            // "<label> B". A null name stays null, and the banner then hides the group part.
            val boardingGroupName =
                model.boardingGroupName?.let { stringResource(ResourceIds.boardingGroup) + " " + it }
            boardingGroupBanner(
                boardingGroupName = boardingGroupName,
                boardingGroupTextColor = Color(model.boardingGroupTextColor.toULong())
                    .copy(alpha = ButtonAlphaHelper.alpha(enabled)),
                boardingGroupBackgroundColor = Color(model.boardingGroupBackgroundColor.toULong())
                    .copy(alpha = ButtonAlphaHelper.alpha(enabled)),
                seatNumber = model.seatNumber,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
            )
        }
    }
}

/**
 * Simulates the swipe between the boarding pass pages after a short delay.
 *
 * @param pagerState The [PagerState] holding the current pager state.
 */
@Composable
private fun simulateBoardingPassSwipe(pagerState: PagerState) {
    // The dp distance is turned into pixels here because animateScrollBy takes pixels. For
    // example, 40.dp at density 2.0 is 80px.
    val swipeDistancePx = with(LocalDensity.current) {
        swipeDistance.toPx()
    }
    // Keyed on Unit, so the hint runs once per entry into composition and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        // The hint waits two seconds (2000 ms) after this composable first enters composition. If
        // simulateSwipe turns false before then, this call leaves composition and the effect is
        // cancelled before it scrolls.
        delay(swipeHintDelay.toMillis())
        // Scrolls forward by swipeDistance and then back by the same amount, so the pager returns
        // to where it started. The second call runs only after the first animation finishes.
        pagerState.animateScrollBy(swipeDistancePx, tween())
        pagerState.animateScrollBy(-swipeDistancePx, tween())
    }
}

/**
 * Displays a small title text with embedded crossfade effect.
 *
 * @param modifier The [Modifier] for the embedded text.
 * @param enabled Enables or disables the text.
 */
@Composable
private fun smallTitleText(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    align: TextAlign? = null
) {
    Crossfade(targetState = text, modifier = modifier, label = "SmallTitleTextCrossfade") { text ->
        TextWithTooltip(
            text = text,
            color = AppColors.onSurface.copy(alpha = ButtonAlphaHelper.alpha(enabled)),
            style = AppTypography.displayTextStyle,
            align = align
        )
    }
}

/**
 * Creates the boarding priority text according to the design.
 *
 * @param model The [BoardingPassUiModel] holding the boarding priority information.
 *
 * @return The boarding priority information text.
 */
@Composable
private fun createBoardingPriorityText(model: BoardingPassUiModel): String {
    // For example, status "Gold", fare "Basic" and sequence 3 give "Gold • Basic • <label> 3". An
    // empty status adds no leading separator. The fare and its separator are always added, even
    // when the fare is empty.
    return buildString {
        if (model.memberStatusName.isNotEmpty()) {
            append(model.memberStatusName + " • ")
        }
        append(model.fareName + " • ")
        append(stringResource(ResourceIds.boardingSequence) + " " + model.boardingSequence)
    }
}

/**
 * Maps a horizontal alignment to the matching [TextAlign], or null if there is none.
 */
private fun horizontalToTextAlign(alignment: Alignment.Horizontal): TextAlign? {
    // Only the three built-in horizontal alignments are mapped. Any other alignment gives null,
    // and the text then uses its default alignment. Start and End follow the layout direction on
    // both sides of the mapping.
    return when (alignment) {
        Alignment.Start -> TextAlign.Start
        Alignment.CenterHorizontally -> TextAlign.Center
        Alignment.End -> TextAlign.End
        else -> null
    }
}
