/*
 * Renders the expired-password form entirely from an ExpiredPasswordViewState: an optional error
 * notification, an info text, three password fields, a strength bar and a submit button. It keeps
 * no state of its own. Every field value, error flag and the button's enabled state are read from
 * the passed state, and every edit or click goes out through a callback, so typed text only
 * appears once the caller feeds an updated state back. ExpiredPasswordScreenContent shows
 * ExpiredPasswordScreenError whenever the state carries an error.
 */
package ui.expiredpassword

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.theme.AppTypography
import app.resources.ResourceIds
import app.expiredpassword.AuthError
import app.expiredpassword.ExpiredPasswordViewState
import app.ui.compose.ClickAction
import app.ui.compose.ErrorNotification
import app.ui.compose.PasswordInput
import app.ui.compose.PasswordStrengthCheckerBar
import app.ui.compose.TextFieldErrorMessage
import app.ui.compose.PrimaryButton

@Composable
internal fun ExpiredPasswordScreenContent(
    screenState: ExpiredPasswordViewState,
    contentScrollState: ScrollState,
    onPasswordValueChanged: (String) -> Unit,
    onTemporaryPasswordValueChanged: (String) -> Unit,
    onRepeatPasswordValueChanged: (String) -> Unit,
    onLinkoutClicked: (AuthError) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // fillMaxHeight comes before verticalScroll, so it sizes the scrolling viewport, while the
    // padding comes after it and therefore scrolls along with the content. The caller owns
    // contentScrollState, so it can read or drive the scroll position.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .verticalScroll(contentScrollState)
            .padding(
                start = 16.dp,
                top = 5.dp,
                end = 16.dp,
                bottom = 16.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // AnimatedVisibility keeps its content composed while the exit animation runs, and by then
        // error may already be null.
        AnimatedVisibility(visible = screenState.error != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The null check keeps the exit animation from failing, since during that phase
                // this column simply stays empty.
                screenState.error?.let {
                    ExpiredPasswordScreenError(it, onLinkoutClicked)
                    Spacer(Modifier.size(16.dp))
                }
            }
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds.expiredPasswordInfoText),
            style = AppTypography.bodyTextStyle
        )
        Spacer(modifier = Modifier.height(32.dp))

        // The first two fields use ImeAction.Next and the last uses Done, so the keyboard walks
        // through temporary, new and repeated password in that order.
        PasswordInput(
            textValue = screenState.temporaryPassword,
            label = stringResource(ResourceIds.temporaryPasswordLabel),
            onChange = { onTemporaryPasswordValueChanged(it) },
            modifier = Modifier.testTag("TemporaryPasswordInput"),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            )
        )

        Spacer(Modifier.height(8.dp))

        // The message is resolved here but drawn below the new-password field. It appears only
        // when the state flag is set, whatever the field's content.
        val passwordError = if (screenState.showPasswordError) {
            stringResource(ResourceIds.passwordInputError)
        } else {
            null
        }
        PasswordInput(
            textValue = screenState.password,
            label = stringResource(ResourceIds.passwordLabel),
            onChange = { onPasswordValueChanged(it) },
            modifier = Modifier.testTag("PasswordInput"),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Next
            )
        )
        passwordError?.let { TextFieldErrorMessage(it) }
        // The strength bar appears once the new password has at least one character and hides
        // again when it is cleared. It also receives userData alongside the password.
        AnimatedVisibility(visible = screenState.password.isNotEmpty()) {
            PasswordStrengthCheckerBar(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .testTag("PasswordStrengthBarTag"),
                password = screenState.password,
                userData = screenState.userData
            )
        }

        Spacer(Modifier.height(8.dp))

        // The repeat-field error follows showRepeatPasswordError from the state, so this screen
        // never compares the two passwords itself.
        val repeatPasswordError = if (screenState.showRepeatPasswordError) {
            stringResource(ResourceIds.repeatPasswordError)
        } else {
            null
        }
        PasswordInput(
            textValue = screenState.repeatedPassword,
            label = stringResource(ResourceIds.repeatPasswordLabel),
            onChange = { onRepeatPasswordValueChanged(it) },
            modifier = Modifier.testTag("RepeatPasswordInput"),
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done
            )
        )
        repeatPasswordError?.let { TextFieldErrorMessage(it) }
        Spacer(Modifier.height(40.dp))

        // Whether submitting is allowed is decided by submitButtonState in the view state, not by
        // any field check here.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(ResourceIds.submitButtonText),
            enableState = screenState.submitButtonState,
            onClick = onSubmitButtonClicked
        )
    }
}

@Composable
internal fun ExpiredPasswordScreenError(
    expiredPasswordErrorUiModel: AuthError,
    onLinkoutClicked: (AuthError) -> Unit
) {
    // This when is an expression with no else, so it has to cover every AuthError value, and a new
    // value needs its own title and message pair here. For example, TIMEOUT resolves to the
    // default title with the timeout message.
    val (errorTitle, errorMessage) = when (expiredPasswordErrorUiModel) {
        AuthError.OFFLINE -> ResourceIds.defaultErrorTitle to ResourceIds.offlineErrorMessage
        AuthError.TIMEOUT -> ResourceIds.defaultErrorTitle to ResourceIds.timeoutErrorMessage
        AuthError.PASSWORD_RESET_FAILED -> ResourceIds.defaultErrorTitle to ResourceIds.passwordResetFailedMessage
        AuthError.ACCOUNT_DEACTIVATED -> ResourceIds.accountDeactivatedTitle to ResourceIds.accountDeactivatedMessage
        AuthError.MAINTENANCE_MODE -> ResourceIds.maintenanceTitle to ResourceIds.maintenanceMessage
        AuthError.GENERAL_API -> ResourceIds.defaultErrorTitle to ResourceIds.generalApiErrorMessage
    }
    // Only a deactivated account offers a link-out action
    val clickActionText = if (expiredPasswordErrorUiModel == AuthError.ACCOUNT_DEACTIVATED) {
        // The callback always reports the ACCOUNT_DEACTIVATED constant, which the enclosing check
        // makes equal to the error being shown.
        ClickAction.PrimaryAction(onClick = {
            onLinkoutClicked(AuthError.ACCOUNT_DEACTIVATED)
        })
    } else {
        null
    }

    // The 8.dp top padding adds to the 5.dp top padding of the outer column, and the 16.dp spacer
    // after this call separates the notification from the info text.
    ErrorNotification(
        modifier = Modifier
            .padding(top = 8.dp)
            .testTag("Notification"),
        title = stringResource(errorTitle),
        description = stringResource(errorMessage),
        action = clickActionText
    )
}
