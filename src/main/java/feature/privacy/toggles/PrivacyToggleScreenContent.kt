/*
 * Renders a privacy settings screen as one vertical column: an intro text, two external link rows,
 * then an analysis switch and a personalisation switch, each with a description below it. The
 * function holds no state of its own. Each switch's checked value is read from
 * PrivacyTogglesState, and every tap or toggle is passed up through a callback. Moving a switch
 * therefore depends on the caller supplying a new state.
 */
package feature.privacy.toggles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.privacy.PrivacyTogglesState
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.EwSwitch
import app.ui.compose.ExternalLinkRow

/**
 * The modifier is applied only to the outer column; every child builds its own padding from a
 * fresh Modifier.
 */
@Composable
fun PrivacyTogglesScreenContent(
    state: PrivacyTogglesState,
    onDataProtectionClick: () -> Unit,
    onCookieInformationClick: () -> Unit,
    onAnalysisSwitchToggled: (toggleOn: Boolean) -> Unit,
    onPersonalisationSwitchToggled: (toggleOn: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        Text(
            text = stringResource(ResourceIds.privacyTogglesIntro),
            modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )

        // Both link rows take the same 20dp side inset as the intro text, so their left edges line
        // up with it.
        ExternalLinkRow(
            text = stringResource(ResourceIds.privacyTogglesDataProtectionLink),
            onClick = onDataProtectionClick,
            modifier = Modifier.padding(
                top = 16.dp,
                start = 20.dp,
                end = 20.dp,
            ),
        )

        ExternalLinkRow(
            text = stringResource(ResourceIds.privacyTogglesCookieInformationLink),
            onClick = onCookieInformationClick,
            modifier = Modifier.padding(
                top = 8.dp,
                start = 20.dp,
                end = 20.dp,
            ),
        )

        // The end padding is 16dp against 20dp for the texts, so the switch sits 4dp further right
        // than the text margin. SpaceBetween pushes the title to the start and the switch to the
        // end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 28.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(ResourceIds.privacyTogglesAnalysisTitle),
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle,
            )

            // The switch shows the analytics flag from state, and the new Boolean is forwarded
            // unchanged to onAnalysisSwitchToggled.
            EwSwitch(
                checked = state.isAdobeAnalyticsEnabled,
                onCheckedChange = onAnalysisSwitchToggled,
            )
        }

        Text(
            text = stringResource(ResourceIds.privacyTogglesAnalysisDescription),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )

        // The row is Top-aligned, but both children align themselves CenterVertically, so they sit
        // the same way as in the analysis row. The 12dp top gap is smaller than the 28dp that
        // separates the first switch block from the links.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 12.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(ResourceIds.privacyTogglesPersonalisationTitle),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppColors.onSurface,
                style = AppTypography.displayTextStyle,
            )

            EwSwitch(
                modifier = Modifier.align(Alignment.CenterVertically),
                checked = state.isPersonalisationEnabled,
                onCheckedChange = onPersonalisationSwitchToggled,
            )
        }

        // Only this last text carries bottom padding, which closes the column with a 20dp margin.
        Text(
            text = stringResource(ResourceIds.privacyTogglesPersonalisationDescription),
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )
    }
}
