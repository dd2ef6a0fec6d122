package app.lanlelor.compose

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.resources.ResourceIds
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.InlineLoadingIcon
import app.ui.compose.SubmitButtonState
import app.theme.AppColors
import app.theme.AppTypography

/**
 * A button that shows the Google Wallet icon next to a label. The button is enabled only when
 * [state] is [SubmitButtonState.ENABLED]; while [state] is [SubmitButtonState.LOADING] the icon
 * is replaced by an inline loading indicator.
 *
 * @param state interaction state of the button.
 * @param onClick invoked when the button is tapped and not disabled.
 * @param modifier optional [Modifier] applied to the button.
 */
@Composable
internal fun GoogleWalletButton(
    state: SubmitButtonState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // LOADING counts as not enabled, so the button cannot be tapped while a request is in flight
    // and onClick fires only in the ENABLED state.
    val isEnabled = state == SubmitButtonState.ENABLED
    // Alpha used for the icon and the disabled content color; recomputed when the enabled state changes.
    val disabledContentAlpha = remember(isEnabled) { ButtonAlphaHelper.alpha(isEnabled) }
    // The disabled container stays white, so disabling only dims the content and never changes the
    // button background.
    val googleWalletButtonColors =
        ButtonDefaults.buttonColors(
            containerColor = AppColors.white,
            contentColor = AppColors.onSurface,
            disabledContainerColor = AppColors.white,
            disabledContentColor = AppColors.onSurface.copy(alpha = disabledContentAlpha),
        )
    // Equal elevations keep the shadow unchanged when the button switches into or out of LOADING.
    val googleWalletButtonElevation =
        ButtonDefaults.buttonElevation(
            defaultElevation = 10.dp,
            disabledElevation = 10.dp,
        )
    val contentShape = MaterialTheme.shapes.small
    val verticalPaddingValue = 14.dp
    val horizontalPaddingValue = 16.dp
    val contentPaddingValues = PaddingValues(
        horizontal = horizontalPaddingValue,
        vertical = verticalPaddingValue,
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        shape = contentShape,
        colors = googleWalletButtonColors,
        elevation = googleWalletButtonElevation,
        contentPadding = contentPaddingValues,
    ) {
        // Keyed on a boolean, so only changes into or out of LOADING animate; other state changes
        // keep the icon without a crossfade.
        Crossfade(
            targetState = (state == SubmitButtonState.LOADING),
            label = "GoogleWalletButtonTrailingContent",
        ) { isLoading ->
            val iconModifier =
                Modifier
                    .padding(end = 8.dp)
                    .size(24.dp)
            // Both branches share iconModifier, so the label keeps its position when the icon and
            // the loader swap.
            if (isLoading) {
                InlineLoadingIcon(
                    modifier = iconModifier.testTag("GoogleWalletButtonInlineLoadingIcon"),
                )
            } else {
                // The label text already describes the button. Image ignores contentColor, so the
                // icon is dimmed by hand with the same alpha as the disabled text.
                Image(
                    painter = painterResource(Drawables.googleWalletIcon),
                    contentDescription = null,
                    modifier = iconModifier,
                    alpha = disabledContentAlpha,
                )
            }
        }
        Text(
            stringResource(ResourceIds.googleWalletButtonLabel),
            style = AppTypography.captionTextStyle,
        )
    }
}
