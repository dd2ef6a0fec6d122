/*
 * Renders a change-password form. ChangePasswordScreen wraps the content in a scaffold whose top
 * bar has a close action. It hands the bar's scroll position down, so the bar and the form column
 * share one scroll state. ChangePasswordScreenContent keeps the text of both password fields in
 * local remembered state and forwards each edit to the caller's callbacks. Error messages, the
 * strength bar's user data and the submit button's enabled state are read only from the supplied
 * ui model, so validation results reach the form only through a new model.
 */
package app.changepassword.nav

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.changepassword.ChangePasswordUiModel
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton
import app.ui.compose.PasswordInput
import app.ui.compose.PasswordStrengthCheckerBar
import app.ui.compose.TextFieldErrorMessage
import app.ui.compose.PrimaryButton
import app.ui.compose.SubmitButtonState

@Composable
fun ChangePasswordScreen(
    uiModel: ChangePasswordUiModel,
    onNewPasswordValueChanged: (String) -> Unit,
    onNewPasswordRepeatValueChanged: (String) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    onCloseClicked: () -> Unit,
    initialPassword: String = "",
) = AppTheme {

    // One behaviour object feeds both the scaffold's nestedScroll connection and the column's
    // scroll state, so scrolling the form and the top bar react to the same scroll. verticalScroll
    // needs a ScrollState, so the scroll position is cast below; this holds only when the
    // behaviour from forColumn exposes a ScrollState, and otherwise the cast throws during
    // composition.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = stringResource(ResourceIds.changePasswordTitle),
                scrollBehavior = scrollBehavior,
                modifier = Modifier.statusBarsPadding(),
                actions = { CloseIconButton(onCloseClicked, Modifier.testTag("CloseIcon")) },
            )
        },
        content = { paddingValues ->
            ChangePasswordScreenContent(
                modifier = Modifier.padding(paddingValues),
                uiModel = uiModel,
                contentScrollState = scrollBehavior.scrollPosition as ScrollState,
                onNewPasswordValueChanged = onNewPasswordValueChanged,
                onNewPasswordRepeatValueChanged = onNewPasswordRepeatValueChanged,
                onSubmitButtonClicked = onSubmitButtonClicked,
                initialPassword = initialPassword,
            )
        }
    )
}

@Composable
fun ChangePasswordScreenContent(
    modifier: Modifier = Modifier,
    uiModel: ChangePasswordUiModel,
    contentScrollState: ScrollState,
    onNewPasswordValueChanged: (String) -> Unit,
    onNewPasswordRepeatValueChanged: (String) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    initialPassword: String = "",
) = Column(modifier = modifier.fillMaxSize().verticalScroll(contentScrollState)) {

    Text(
        text = stringResource(ResourceIds.changePasswordDescription),
        modifier = Modifier.padding(horizontal = 20.dp)
            .padding(top = 8.dp),
        color = AppColors.onSurface,
        style = AppTypography.bodyTextStyle
    )

    // initialPassword only seeds the state on first composition; remember has no key, so a later
    // change to the parameter does not reset the field. The typed text lives here, and the model
    // never writes it back.
    var newPassword by remember { mutableStateOf(initialPassword) }
    val passwordErrorText =
        if (uiModel.showPasswordError) stringResource(ResourceIds.newPasswordError) else null
    PasswordInput(
        textValue = newPassword,
        label = stringResource(ResourceIds.newPasswordLabel),
        onChange = { passwordValue ->
            newPassword = passwordValue
            onNewPasswordValueChanged(passwordValue)
        },
        modifier = Modifier.testTag("NewPasswordInput")
            .padding(top = 24.dp).padding(horizontal = 16.dp),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Next,
        ),
    )
    // The message sits below the field only while the model flags an error; when the text is null,
    // no Box is emitted at all.
    passwordErrorText?.let { Box(Modifier.padding(horizontal = 16.dp)) { TextFieldErrorMessage(it) } }
    // The strength bar animates in as soon as one character is typed and animates out when the
    // field is cleared again, for example typing "a" shows it and deleting it hides it.
    AnimatedVisibility(visible = newPassword.isNotEmpty()) {
        PasswordStrengthCheckerBar(
            password = newPassword,
            userData = uiModel.userData,
            modifier = Modifier.padding(horizontal = 16.dp).padding(top = 16.dp)
                .fillMaxWidth().testTag("PasswordStrengthBarTestTag")
        )
    }

    // Unlike the first field, this one always starts empty, whatever initialPassword holds.
    var repeatedPassword by remember { mutableStateOf("") }
    val repeatedPasswordErrorText =
        if (uiModel.showRepeatPasswordError) stringResource(ResourceIds.newPasswordRepeatError) else null
    // ImeAction.Done here, against Next on the first field, marks this as the last input of the
    // form.
    PasswordInput(
        textValue = repeatedPassword,
        label = stringResource(ResourceIds.newPasswordRepeatLabel),
        onChange = { passwordValue ->
            repeatedPassword = passwordValue
            onNewPasswordRepeatValueChanged(passwordValue)
        },
        modifier = Modifier.testTag("NewPasswordRepeatInput")
            .padding(top = 16.dp).padding(horizontal = 16.dp),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        )
    )
    repeatedPasswordErrorText?.let { Box(Modifier.padding(horizontal = 16.dp)) { TextFieldErrorMessage(it) } }

    // The button follows only uiModel.isChangeButtonEnabled; nothing in this composable compares
    // the two field values, so that check belongs to whoever builds the model.
    PrimaryButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, bottom = 16.dp)
            .padding(horizontal = 16.dp),
        text = stringResource(ResourceIds.changePasswordSubmit),
        enableState = if (uiModel.isChangeButtonEnabled)
            SubmitButtonState.ENABLED else SubmitButtonState.DISABLED,
        onClick = onSubmitButtonClicked,
    )
}
