/*
 * Renders the rebooking alternatives content. AvailableAlternativesContent stacks one
 * AlternativeCard per RebookOption and ends with CallCenterMessage. EmptyAlternativesContent shows
 * a description and, for some AlternativeType values, one action button. Taps leave only through
 * the callbacks the caller passes in: a card reports its own RebookOption, and the call-center
 * text reports only taps inside its link range. The extension functions at the end map each option
 * or type to drawable and string resource ids, which the composables resolve through
 * painterResource and stringResource.
 */
package renritix.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState.Alternatives.AlternativeType
import com.bravaren.v2.feature.flightdisruptionassistance.presentation.RenriTixAssistanceUiState.RebookOption

import app.resources.Drawables
import app.resources.ResourceIds

import app.theme.AppColors
import app.theme.AppTypography

import app.ui.compose.ClickableTextWithIcon
import app.ui.compose.OutlinedCard
import app.ui.compose.PrimaryButton
import app.ui.compose.SubmitButtonState

/**
 * Cards appear in list order; an empty list still renders the call-center message on its own.
 */
@Composable
internal fun AvailableAlternativesContent(
    availableAlternatives: List<RebookOption>,
    onClick: (RebookOption) -> Unit,
    onCallCenterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        for (alternative in availableAlternatives) {
            // The test tag appends the option's name, so each card has its own tag as long as the
            // list holds no duplicate options.
            AlternativeCard(
                alternative, onClick,
                modifier = Modifier.testTag("RenriTixAssistanceAlternativeCard" + alternative.name)
            )
            // The spacer follows every card, the last one included, so the call-center message
            // also sits 16dp below the final card.
            Spacer(Modifier.size(16.dp))
        }

        CallCenterMessage(onClick = onCallCenterClick)
    }
}

@Composable
internal fun AlternativeCard(
    alternative: RebookOption,
    onClick: (RebookOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The whole card is the tap target and hands back the same alternative it displays, so the
    // caller gets the option directly rather than a position.
    OutlinedCard(
        onClick = { onClick(alternative) },
        modifier = modifier.fillMaxWidth(),
    ) {
        Column(modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)) {
            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is decorative, with a null content description; the description text
                // beside it carries the meaning for accessibility.
                Image(painterResource(alternative.iconRes()), contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text(
                    text = stringResource(alternative.descriptionRes()),
                    style = AppTypography.displayTextStyle,
                )
            }

            Divider(
                color = AppColors.inactive,
                modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the title all the width left after the spacer and icon, which
                // keeps the trailing icon at the right edge and makes long titles wrap instead of
                // pushing it out.
                Text(
                    text = stringResource(alternative.titleRes()),
                    modifier = Modifier.weight(1.0f),
                    style = AppTypography.bodyTextStyle
                )
                Spacer(Modifier.size(16.dp))
                // requiredSize keeps the icon at 24dp even if the row's constraints would shrink
                // it.
                Icon(
                    painter = painterResource(Drawables.alternativeCardTrailingIcon),
                    contentDescription = null,
                    modifier = Modifier.requiredSize(24.dp),
                    tint = AppColors.selectionHandle
                )
            }
        }
    }
}

@Composable
internal fun CallCenterMessage(onClick: () -> Unit) {
    // Only size, family and letter spacing are copied from the caption style; its line height goes
    // into the ParagraphStyle below, which applies it to the whole text.
    val linkStyle = SpanStyle(
        fontSize = AppTypography.captionTextStyle.fontSize,
        fontFamily = AppTypography.captionTextStyle.fontFamily,
        letterSpacing = AppTypography.captionTextStyle.letterSpacing,
    )
    val link = stringResource(ResourceIds.callCenterLink)
    val text = stringResource(ResourceIds.callCenterMessage)
    // These offsets match the built string because the prefix appended below is exactly
    // text.substringBefore(link), whose length is startIndex. For example, text "Call us here now"
    // with link "here" gives startIndex 8 and endIndex 13: the link sits at 8 to 11, the added
    // space at 12 and the icon's one-character placeholder at 13.
    val startIndex = text.indexOf(link)
    // The clickable range covers the link text, the following space and the inline icon
    val endIndex = startIndex + link.length + 1

    val annotatedString = buildAnnotatedString {
        withStyle(ParagraphStyle(lineHeight = AppTypography.captionTextStyle.lineHeight)) {
            withStyle(linkStyle) { append(text.substringBefore(link)) }
            pushStringAnnotation("tag", "annotation")
            withStyle(linkStyle.copy(color = AppColors.selectionHandle)) {
                // The appended space separates the link from the inline icon and is the extra
                // character counted in endIndex.
                append("$link ")
                // This id must equal the inlineContentId passed to ClickableTextWithIcon, which
                // supplies the icon drawn in place of this placeholder.
                appendInlineContent("[external_link]")
            }
            withStyle(linkStyle) { append(text.substringAfter(link)) }
            pop()
        }
    }
    
    // Taps are filtered by character offset: only offsets from startIndex through endIndex,
    // inclusive, call onClick, so taps elsewhere in the message do nothing.
    ClickableTextWithIcon(
        text = annotatedString,
        inlineContentId = "[external_link]",
        drawableId = Drawables.externalLinkIcon,
        modifier = Modifier
            .testTag("RenriTixAssistanceAlternativesCallCenter")
            .padding(horizontal = 4.dp),
        onClick = { offset ->
            if (offset in startIndex..endIndex) {
                onClick()
            }
        },
    )
}

@Composable
internal fun EmptyAlternativesContent(
    emptyAlternative: AlternativeType,
    onMyIdTravelClick: () -> Unit,
    onCallCenterClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Text(
            text = stringResource(emptyAlternative.descriptionRes()),
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .testTag("RenriTixAssistanceEmptyAlternativesDescription"),
            style = AppTypography.bodyTextStyle
        )
        // Only IdTravel and Bravaren get a button; every other type falls to the else branch and
        // shows just the description.
        when (emptyAlternative) {
            // This button fills the width while the Bravaren one below wraps its content; both
            // share one test tag because at most one of them is shown.
            AlternativeType.IdTravel -> PrimaryButton(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .testTag("RenriTixAssistanceEmptyAlternativesButton"),
                text = stringResource(ResourceIds.myIdTravelButton),
                enableState = SubmitButtonState.ENABLED,
                onClick = onMyIdTravelClick
            )

            AlternativeType.Bravaren -> PrimaryButton(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .testTag("RenriTixAssistanceEmptyAlternativesButton"),
                text = stringResource(ResourceIds.callCenterButton),
                enableState = SubmitButtonState.ENABLED,
                icon = Drawables.callCenterButtonIcon,
                onClick = onCallCenterClick
            )

            else -> {}
        }
    }
}

/**
 * The when has no else branch, so a new RebookOption fails to compile until it gets an icon here
 * and matching strings in titleRes and descriptionRes.
 */
private fun RebookOption.iconRes(): Int = when (this) {
    RebookOption.RebookFlight -> Drawables.rebookFlightIcon
    RebookOption.TrainVoucher -> Drawables.trainVoucherIcon
    RebookOption.RefundToVoucher -> Drawables.refundToVoucherIcon
    RebookOption.RefundToMoney -> Drawables.refundToMoneyIcon
}

@StringRes
internal fun RebookOption.titleRes(): Int = when (this) {
    RebookOption.RebookFlight -> ResourceIds.rebookFlightTitle
    RebookOption.TrainVoucher -> ResourceIds.trainVoucherTitle
    RebookOption.RefundToVoucher -> ResourceIds.refundToVoucherTitle
    RebookOption.RefundToMoney -> ResourceIds.refundToMoneyTitle
}

@StringRes
internal fun RebookOption.descriptionRes(): Int = when (this) {
    RebookOption.RebookFlight -> ResourceIds.rebookFlightDescription
    RebookOption.TrainVoucher -> ResourceIds.trainVoucherDescription
    RebookOption.RefundToVoucher -> ResourceIds.refundToVoucherDescription
    RebookOption.RefundToMoney -> ResourceIds.refundToMoneyDescription
}

@StringRes
internal fun AlternativeType.descriptionRes(): Int = when (this) {
    AlternativeType.IdTravel -> ResourceIds.idTravelEmptyDescription
    AlternativeType.Bravaren -> ResourceIds.airlineEmptyDescription
    AlternativeType.TourOperator -> ResourceIds.tourOperatorEmptyDescription
    AlternativeType.DutyTrip -> ResourceIds.dutyTripEmptyDescription
    AlternativeType.Gds -> ResourceIds.gdsEmptyDescription
}
