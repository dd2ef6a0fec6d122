/*
 * Renders a scrollable privacy consent screen from a PrivacyConsentUiState: a title and
 * description, two external link rows, a collapsible group of analysis and personalisation
 * switches, and action buttons. The composables keep no consent state of their own. Each tap or
 * switch change goes to a callback from the caller, and the screen changes only when the caller
 * recomposes it with a new state. The state's expanded flag decides whether the switches are shown
 * and which buttons appear below them: Save selection when expanded, Reject all and Accept all
 * when collapsed.
 */
package privacy.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.privacy.PrivacyConsentUiState
import app.resources.Drawables
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ExternalLinkRow
import app.ui.compose.SecondaryButton
import app.ui.compose.EwSwitch as Switch
import app.ui.compose.EwTextButton as TextButton

/**
 * Collapsible group whose expanded flag and switch values all come from the caller; it never flips
 * its own flag, so nothing changes on screen until the caller passes updated values back in.
 */
@Composable
private fun MoreOptionsGroup(
    isExpanded: Boolean,
    isAnalysisEnabled: Boolean,
    isPersonalisationEnabled: Boolean,
    onToggleExpanded: (isExpanded: Boolean) -> Unit,
    onAnalysisEnabled: (isAnalysisEnabled: Boolean) -> Unit,
    onPersonalisationEnabled: (isPersonalisationEnabled: Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // remember keeps one interaction source across recompositions; the clickable overload that
        // takes indication = null needs one passed in explicitly.
        val interactionSource = remember { MutableInteractionSource() }

        // The header toggles the group without a ripple indication
        MoreOptionsGroupHeader(
            isExpanded = isExpanded,
            Modifier
                .padding(start = 20.dp, top = 24.dp, end = 16.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Reports the requested new value instead of a bare event, e.g. tapping while
                    // collapsed (false) calls onToggleExpanded(true).
                    onToggleExpanded(!isExpanded)
                }
        )

        // While collapsed, both switch sections leave composition entirely; their values live in
        // the parameters, so collapsing and re-expanding shows the same settings.
        if (isExpanded) {
            Column {
                // The test tags on each section let UI tests find the analysis and personalisation
                // rows independently.
                PrivacySettingSection(
                    title = stringResource(ResourceIds.privacyConsentAnalysisTitle),
                    isChecked = isAnalysisEnabled,
                    description = stringResource(ResourceIds.privacyConsentAnalysisDescription),
                    onCheckedChange = onAnalysisEnabled,
                    modifier = Modifier
                        .padding(top = 4.dp)
                        .testTag("PrivacyConsentAnalysisSection")
                )

                PrivacySettingSection(
                    title = stringResource(ResourceIds.privacyConsentPersonalisationTitle),
                    isChecked = isPersonalisationEnabled,
                    description = stringResource(ResourceIds.privacyConsentPersonalisationDescription),
                    onCheckedChange = onPersonalisationEnabled,
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .testTag("PrivacyConsentPersonalisationSection")
                )
            }
        }
    }
}

/**
 * Header row with three parts: a label chosen by isExpanded, a divider that stretches across the
 * free width, and a chevron rotated to show the expansion state.
 */
@Composable
private fun MoreOptionsGroupHeader(
    isExpanded: Boolean,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = if (!isExpanded)
                stringResource(ResourceIds.privacyConsentMoreOptionsHeaderCollapsed) else
                stringResource(ResourceIds.privacyConsentMoreOptionsHeaderExpanded),
            color = AppColors.onSurface,
            style = AppTypography.displayTextStyle
        )

        // weight(1f) makes the divider take whatever width the text and icon leave; the weight
        // modifier is only available inside a Row's scope.
        Divider(
            Modifier
                .padding(horizontal = 8.dp)
                .weight(weight = 1.0f),
            color = AppColors.inactive
        )

        // Expanded picks 180 degrees, which turns the chevron upside down; collapsed picks 0 and
        // draws it unrotated.
        val chevronRotation =
            if (isExpanded) MoreOptionsGroupExpandedRotation else
                MoreOptionsGroupNotExpandedRotation

        // contentDescription is null because the icon only mirrors the header text, which already
        // states the group's state.
        Icon(
            painter = painterResource(Drawables.chevron),
            contentDescription = null,
            modifier = Modifier
                .rotate(chevronRotation),
            tint = AppColors.selectionHandle
        )
    }
}

/**
 * Public entry point; the caller owns the state and must handle every callback, including feeding
 * toggleMoreOptionsGroupExpanded's value back into state.isMoreOptionsGroupExpanded.
 */
@Composable
fun PrivacyConsentContent(
    state: PrivacyConsentUiState,
    onDataProtectionClick: () -> Unit,
    onCookieInformationClick: () -> Unit,
    toggleMoreOptionsGroupExpanded: (Boolean) -> Unit,
    onAnalysisEnabled: (Boolean) -> Unit,
    onPersonalisationEnabled: (Boolean) -> Unit,
    onSaveSelectionButtonClick: () -> Unit,
    onAcceptAllButtonClick: () -> Unit,
    onRejectAllButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Vertical scrolling lets the content run past the screen height, which matters most once the
    // switch sections are expanded.
    Column(
        modifier = modifier.verticalScroll(rememberScrollState())
    ) {
        // The title is kept to one line and cut with an ellipsis when it is too long.
        Text(
            text = stringResource(ResourceIds.privacyConsentTitle),
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
            color = AppColors.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.headlineTextStyle
        )

        Text(
            text = stringResource(ResourceIds.privacyConsentDescription),
            modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )

        ExternalLinkRow(
            text = stringResource(ResourceIds.privacyConsentDataProtection),
            onClick = onDataProtectionClick,
            modifier = Modifier
                .padding(start = 20.dp, top = 16.dp, end = 20.dp)
        )

        ExternalLinkRow(
            text = stringResource(ResourceIds.privacyConsentCookieInformation),
            onClick = onCookieInformationClick,
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
        )

        // No modifier is passed here, so the group's header padding alone spaces it from the link
        // rows above.
        MoreOptionsGroup(
            isExpanded = state.isMoreOptionsGroupExpanded,
            isPersonalisationEnabled = state.isPersonalisationEnabled,
            isAnalysisEnabled = state.isAnalysisEnabled,
            onToggleExpanded = toggleMoreOptionsGroupExpanded,
            onAnalysisEnabled = onAnalysisEnabled,
            onPersonalisationEnabled = onPersonalisationEnabled,
        )

        // The same flag that shows the switches also swaps the buttons: with the options visible,
        // only saving the chosen selection is offered.
        if (state.isMoreOptionsGroupExpanded) {
            SecondaryButton(
                text = stringResource(ResourceIds.privacyConsentSaveSelection),
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .fillMaxWidth(),
                onClick = onSaveSelectionButtonClick
            )
        } else {
            // Reject all sits above Accept all; only the last button carries bottom padding, so
            // the scroll content ends with 24 dp of space.
            TextButton(
                text = stringResource(ResourceIds.privacyConsentRejectAll),
                onClick = onRejectAllButtonClick,
                modifier = Modifier
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                    .fillMaxWidth()
            )

            SecondaryButton(
                text = stringResource(ResourceIds.privacyConsentAcceptAll),
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 24.dp)
                    .fillMaxWidth(),
                onClick = onAcceptAllButtonClick
            )
        }
    }
}

/**
 * Titled switch row with a description under it, used once for analysis and once for
 * personalisation.
 */
@Composable
private fun PrivacySettingSection(
    title: String,
    isChecked: Boolean,
    description: String,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        // SpaceBetween with fillMaxWidth pins the title to the start and the switch to the end,
        // whatever the title length.
        Row(
            modifier = Modifier
                .padding(start = 20.dp, end = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = title,
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle
            )

            // Controlled switch: it shows isChecked and forwards each change, so it only appears
            // to move after the caller passes the new value back.
            Switch(
                checked = isChecked,
                onCheckedChange = onCheckedChange
            )
        }

        Text(
            text = description,
            modifier = Modifier
                .padding(horizontal = 20.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle
        )
    }
}

// Rotation of the header chevron in degrees
private const val MoreOptionsGroupExpandedRotation: Float = 180.0f
/**
 * Zero leaves the drawable as drawn, so the chevron drawable's own orientation is the collapsed
 * look.
 */
private const val MoreOptionsGroupNotExpandedRotation: Float = 0.0f
