/*
 * Draws the add-trip bottom sheet from an AddTripState: a drag handle, a title and subtitle, an
 * optional error notice, booking-code and last-name fields, and a submit button. The composable
 * keeps no state of its own. Each field's value and enabled flag, each tooltip's visibility, the
 * validation helper text and the button's enable state are read from the state. Each user action
 * leaves through one of the callback lambdas, so the caller must update the state for the screen
 * to change.
 */
package app.mytrips.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.addtrip.AddTripState
import app.addtrip.AddTripState.AddTripError
import app.addtrip.getErrorMessageRes
import app.addtrip.getErrorTitleRes
import app.resources.Drawables
import app.resources.ResourceIds
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.BottomSheetHandle
import app.ui.compose.ClickAction
import app.ui.compose.ErrorNotification
import app.ui.compose.EwFormPlainTextInputWithTooltip as FormPlainTextInputWithTooltip
import app.ui.compose.PrimaryButton

@Composable
fun AddTripContent(
    state: AddTripState,
    onBookingCodeTooltipDismissed: () -> Unit,
    onBookingCodeTooltipIconClicked: () -> Unit,
    onBookingCodeChanged: (String) -> Unit,
    onLastNameTooltipDismissed: () -> Unit,
    onLastNameTooltipIconClicked: () -> Unit,
    onLastNameChanged: (String) -> Unit,
    onGroupBookingErrorMessageClicked: () -> Unit,
    onAddTripClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The keyboard controller is read during composition so that the button's click handler can
    // close the keyboard later; it can be null, which is why the call below uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        BottomSheetHandle(Modifier.padding(vertical = 16.dp))
        // Only this inner column scrolls, so the handle above stays in place while the form moves
        // under it. Its children align to the start, while the outer column centres the handle.
        Column(modifier = Modifier.verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.Start) {
            // title
            Text(
                text = stringResource(id = ResourceIds.addTripTitle),
                modifier =
                    Modifier.padding(
                        start = 4.dp,
                        end = 4.dp,
                        bottom = 4.dp,
                    ),
                color = AppColors.onSurface,
                style = AppTypography.headlineTextStyle,
            )
            // subtitle text
            Text(
                text = stringResource(id = ResourceIds.addTripSubtitle),
                modifier =
                    Modifier.padding(
                        start = 4.dp,
                        end = 4.dp,
                        bottom = 24.dp,
                    ),
                color = AppColors.onSurface,
                style = AppTypography.bodyTextStyle,
            )
            // The notice animates in when displayError turns non-null and out when it turns null.
            // While the exit animation runs, the content can be composed again after displayError
            // is already null, so the let below draws nothing in that case instead of failing.
            AnimatedVisibility(visible = state.displayError != null) {
                state.displayError?.let { displayError ->
                    val errorAction =
                        if (displayError == AddTripError.BOOKING_IS_GROUP_BOOKING) {
                            ClickAction.PrimaryAction(onGroupBookingErrorMessageClicked)
                        } else {
                            null
                        }
                    ErrorNotification(
                        modifier = Modifier.padding(bottom = 24.dp),
                        title = stringResource(id = displayError.getErrorTitleRes()),
                        description = stringResource(id = displayError.getErrorMessageRes()),
                        action = errorAction,
                    )
                }
            }
            // booking code text field
            FormPlainTextInputWithTooltip(
                modifier = Modifier.testTag("BookingCodeInputField"),
                textValue = state.bookingCode,
                showTooltip = state.showBookingCodeTooltip,
                tooltipText = stringResource(id = ResourceIds.bookingCodeTooltip),
                onTooltipDismiss = onBookingCodeTooltipDismissed,
                enabled = state.bookingCodeInputFieldEnabled,
                placeholder = stringResource(id = ResourceIds.bookingCodeLabel),
                trailingIcon = { InfoIconButton(onBookingCodeTooltipIconClicked) },
                onChange = onBookingCodeChanged,
                helperText = if (state.showBookingCodeValidationError) stringResource(id = ResourceIds.bookingCodeValidationError) else null,
                keyboardOptions =
                    KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Characters,
                        imeAction = ImeAction.Next,
                    ),
            )
            // The booking-code field types in capitals and its Next key moves focus on to the
            // last-name field below. Its helper text appears only while
            // showBookingCodeValidationError is true, and is otherwise null.
            Spacer(modifier = Modifier.size(8.dp))
            // last name text field
            FormPlainTextInputWithTooltip(
                modifier = Modifier.testTag("LastNameInputField"),
                textValue = state.lastName,
                showTooltip = state.showLastNameTooltip,
                tooltipText = stringResource(id = ResourceIds.lastNameTooltip),
                onTooltipDismiss = onLastNameTooltipDismissed,
                enabled = state.lastNameInputFieldEnabled,
                placeholder = stringResource(id = ResourceIds.lastNameLabel),
                trailingIcon = { InfoIconButton(onLastNameTooltipIconClicked) },
                onChange = onLastNameChanged,
                keyboardOptions =
                    KeyboardOptions.Default.copy(
                        capitalization = KeyboardCapitalization.Words,
                        imeAction = ImeAction.Done,
                    ),
            )
            // The last-name field capitalises each word and uses a Done key, since it is the final
            // input before the button.
            Spacer(modifier = Modifier.size(32.dp))
            PrimaryButton(
                text = stringResource(id = ResourceIds.addTripButton),
                modifier = Modifier.fillMaxWidth(),
                enableState = state.buttonState,
            ) {
                // The keyboard is hidden before onAddTripClicked runs, so it is already closing
                // when the caller handles the submit.
                softwareKeyboardController?.hide()
                onAddTripClicked()
            }

            Spacer(modifier = Modifier.size(32.dp))
        }
    }
}

/**
 * The info icon at the end of a field; a tap shows the field's tooltip.
 */
@Composable
private fun InfoIconButton(onClick: () -> Unit) {
    // Both fields' info buttons carry the same test tag, so a test that finds nodes by this tag
    // gets two matches. The icon has a null content description, so accessibility services give it
    // no label of its own.
    IconButton(onClick = onClick, modifier = Modifier.testTag("InfoIconButton")) {
        Icon(painter = painterResource(Drawables.infoIcon), contentDescription = null)
    }
}
