/*
 * Draws a scrollable form for adding a payment method: an optional animated error banner, inputs
 * for the account holder and the IBAN, an info note, a default-payment checkbox and a submit
 * button. Every value shown comes from the given AddTorraVikMethodViewState, and every edit or
 * click is passed to the caller's lambdas instead of being stored here. The form only changes when
 * the caller supplies a new state. sepaScreenError turns the state's error into a pair of heading
 * and message resources for the banner.
 */
package app.torravik.screen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.payment.sepa.AddTorraVikMethodViewState
import app.payment.sepa.TorraVikError
import app.resources.Drawables
import app.resources.ResourceIds
import app.ui.compose.ErrorNotification
import app.ui.compose.EwFormPlainTextInput as FormPlainTextInput
import app.ui.compose.FourCharGroupTransformation
import app.ui.compose.LabeledCheckbox
import app.ui.compose.PrimaryButton
import app.ui.compose.TextWithStartIcon

/**
 * Holds no state of its own, so the caller must feed each callback's result back into screenState,
 * or the fields and the checkbox will not change.
 */
@Composable
internal fun sepaScreenContent(
    screenState: AddTorraVikMethodViewState,
    contentScrollState: ScrollState,
    onAccountHolderValueChanged: (String) -> Unit,
    onIbanValueChanged: (String) -> Unit,
    onIsDefaultPaymentCheckChanged: (Boolean) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied first. The padding comes after verticalScroll, so it sits
    // inside the scrolled content and scrolls with it rather than staying fixed at the edges.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(contentScrollState)
            .padding(
                start = 16.dp,
                end = 16.dp,
                top = 5.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Spacer(modifier = Modifier.size(24.dp))

        // The banner animates in and out as error changes between null and non-null. Its trailing
        // spacer is inside the animated block, so the 24 dp gap appears and disappears with it.
        AnimatedVisibility(
            visible = screenState.error != null
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // During the exit animation this recomposes with a null error, so the fading
                // banner gets a null title and a null description.
                sepaScreenError(error = screenState.error)
                Spacer(modifier = Modifier.height(24.dp))
            }
        }

        // A null errorText means no error is shown. Words capitalisation and ImeAction.Next set up
        // the keyboard for the name, and Next moves on towards the IBAN field.
        FormPlainTextInput(
            modifier = Modifier.testTag("AccountHolderInput"),
            textValue = screenState.accountHolder,
            label = stringResource(ResourceIds.accountHolderLabel),
            errorText = if (screenState.showAccountHolderError) stringResource(ResourceIds.accountHolderErrorText) else null,
            onChange = onAccountHolderValueChanged,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Next
            )
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Characters capitalisation upper-cases typed letters on the keyboard, and ImeAction.Done
        // marks this as the last text field in the form.
        FormPlainTextInput(
            modifier = Modifier.testTag("IbanInput"),
            textValue = screenState.iban,
            label = stringResource(app.resources.ResourceIds.ibanLabel),
            errorText = if (screenState.showIbanError) stringResource(app.resources.ResourceIds.ibanErrorText) else null,
            onChange = onIbanValueChanged,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Characters,
                imeAction = ImeAction.Done
            ),
            visualTransformation = FourCharGroupTransformation()
        )

        Spacer(modifier = Modifier.height(16.dp))

        TextWithStartIcon(
            text = stringResource(ResourceIds.sepaInfoText),
            iconResId = Drawables.infoIcon,
            iconSize = 16.sp,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(32.dp))

        // The checked value is read only from the state, so a tap just reports the new Boolean
        // until isDefaultPayment is updated.
        LabeledCheckbox(
            modifier = Modifier
                .padding(top = 4.dp, bottom = 4.dp)
                .fillMaxWidth()
                .testTag("DefaultPaymentCheck"),
            text = stringResource(ResourceIds.defaultPaymentLabel),
            checked = screenState.isDefaultPayment,
            onCheckedChange = onIsDefaultPaymentCheckChanged
        )

        Spacer(modifier = Modifier.height(40.dp))

        // Whether the button can be pressed is decided entirely by submitButtonState in the view
        // state.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds.submitButtonLabel),
            enableState = screenState.submitButtonState,
            onClick = onSubmitButtonClicked
        )
    }
}

@Composable
internal fun sepaScreenError(error: TorraVikError?) {
    // Used as a value, this when must cover every enum constant plus null, so a new
    // TorraVikError constant fails to compile until it gets a heading and message here.
    val errorText = when (error) {
        TorraVikError.OFFLINE -> {
            ResourceIds.errorHeading to ResourceIds.offlineErrorMessage
        }

        // Every constant except MAINTENANCE_MODE shares errorHeading and only swaps the message.
        // For example, TIMEOUT gives errorHeading with timeoutErrorMessage.
        TorraVikError.TIMEOUT -> {
            ResourceIds.errorHeading to ResourceIds.timeoutErrorMessage
        }

        TorraVikError.MAINTENANCE_MODE -> {
            ResourceIds.maintenanceHeading to ResourceIds.maintenanceMessage
        }

        TorraVikError.GENERAL_API -> {
            ResourceIds.errorHeading to ResourceIds.generalApiErrorMessage
        }

        TorraVikError.INVALID_IBAN_NUMBER -> {
            ResourceIds.errorHeading to ResourceIds.invalidIbanErrorMessage
        }

        // Null maps to a pair of nulls, so the banner below gets no title or description instead
        // of the call failing.
        null -> null to null
    }
    // A resource is looked up only when its id is non-null. Otherwise ErrorNotification receives
    // null for that text.
    ErrorNotification(
        modifier = Modifier
            .padding(top = 8.dp)
            .testTag("Notification"),
        title = errorText.first?.let { stringResource(it) },
        description = errorText.second?.let { stringResource(it) }
    )
}
