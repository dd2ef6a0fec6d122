/*
 * Draws the registration form as a stateless composable. Every value, error flag and the last
 * RegisterResult come in as parameters, and every edit, focus loss, selection and click goes out
 * through a callback, so the caller holds all state and decides validity. rememberFocusLost keeps
 * one remembered flag per text field and turns that field's focus events into a single call when
 * the field is left.
 */
package app.register2

import account.Gender
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.register.ErrorType
import app.register.RegisterResult
import app.ui.compose.ErrorNotification
import app.ui.compose.EwFormBasicTextInput
import app.ui.compose.LabeledCheckbox
import app.ui.compose.PrimaryButtonWithEnabledFlag
import app.ui.compose.SegmentedButton
import com.renrilor.android.R

/**
 * The registration form: salutation, names, email, password, the personalised offers choice and
 * the register button. A failed registration is shown above the button. Each text field reports
 * when it loses focus, so it is validated once the user leaves it.
 */
@Composable
fun RegisterAccountContent(
    gender: Gender,
    firstName: String,
    firstNameError: Boolean,
    lastName: String,
    lastNameError: Boolean,
    email: String,
    emailError: Boolean,
    password: String,
    passwordError: Boolean,
    personalisedOffersChecked: Boolean,
    registerAccountButtonEnabled: Boolean,
    registerResult: RegisterResult,
    scrollPosition: ScrollState,
    onGenderSelected: (Int) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onFirstNameFocusLost: () -> Unit,
    onLastNameChange: (String) -> Unit,
    onLastNameFocusLost: () -> Unit,
    onEmailChange: (String) -> Unit,
    onEmailFocusLost: () -> Unit,
    onPasswordChange: (String) -> Unit,
    onPasswordFocusLost: () -> Unit,
    onPersonalisedOffersCheckedChange: (Boolean) -> Unit,
    onRegisterAccountButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) = Column(modifier = modifier.fillMaxSize().verticalScroll(scrollPosition)) {
    // This is a fresh Modifier rather than the modifier parameter, so the caller's modifier
    // applies only to the Column; each row gets 16dp on both sides and above. onGenderSelected
    // receives the tapped segment's index, not a Gender.
    val fieldModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 16.dp)

    // The segments follow the order of Gender, so the selected index is the gender's ordinal.
    SegmentedButton(
        segmentLabels = listOf(
            stringResource(R.string.register_account_gender_mr),
            stringResource(R.string.register_account_gender_mrs)
        ),
        selectedIndex = gender.ordinal,
        onSegmentSelected = onGenderSelected,
        modifier = fieldModifier
    )
    // Each rememberFocusLost call keeps its own hadFocus, since remember is tied to the call's
    // position. A null errorText shows no error, so the message appears only while firstNameError
    // is true.
    EwFormBasicTextInput(
        modifier = fieldModifier,
        textValue = firstName,
        label = stringResource(R.string.register_account_first_name),
        onChange = onFirstNameChange,
        errorText = if (firstNameError) stringResource(R.string.register_account_first_name_error) else null,
        onFocusChange = rememberFocusLost(onFirstNameFocusLost),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    )
    EwFormBasicTextInput(
        modifier = fieldModifier,
        textValue = lastName,
        label = stringResource(R.string.register_account_last_name),
        onChange = onLastNameChange,
        errorText = if (lastNameError) stringResource(R.string.register_account_last_name_error) else null,
        onFocusChange = rememberFocusLost(onLastNameFocusLost),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Next),
    )
    // KeyboardType.Email only changes the keyboard; the field still accepts any text, and its
    // validity comes in through emailError.
    EwFormBasicTextInput(
        modifier = fieldModifier,
        textValue = email,
        label = stringResource(R.string.register_account_email),
        onChange = onEmailChange,
        errorText = if (emailError) stringResource(R.string.register_account_email_error) else null,
        onFocusChange = rememberFocusLost(onEmailFocusLost),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
    )
    // PasswordVisualTransformation masks only what is drawn; onPasswordChange still receives the
    // typed text. Done marks this as the last text field.
    EwFormBasicTextInput(
        modifier = fieldModifier,
        textValue = password,
        label = stringResource(R.string.register_account_password),
        onChange = onPasswordChange,
        errorText = if (passwordError) stringResource(R.string.register_account_password_error) else null,
        onFocusChange = rememberFocusLost(onPasswordFocusLost),
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done
        ),
        visualTransformation = PasswordVisualTransformation(),
    )
    // The checkbox has no focus hook and no error; each toggle goes straight to
    // onPersonalisedOffersCheckedChange.
    LabeledCheckbox(
        text = stringResource(R.string.register_account_personalised_offers),
        checked = personalisedOffersChecked,
        onCheckedChange = onPersonalisedOffersCheckedChange,
        modifier = fieldModifier
    )
    // Only a Failure shows the notice. Any other result, such as Cancelled, the default in
    // RegisterUiState, leaves the space empty.
    if (registerResult is RegisterResult.Failure) {
        // ErrorType has only OFFLINE and GENERIC, so Failure(OFFLINE) picks the offline title and
        // description, and GENERIC falls to the generic pair; both texts read this one flag.
        val offline = registerResult.reason == ErrorType.OFFLINE
        ErrorNotification(
            modifier = fieldModifier,
            title = stringResource(
                if (offline) R.string.register_account_error_offline_title
                else R.string.register_account_error_generic_title
            ),
            description = stringResource(
                if (offline) R.string.register_account_error_offline_description
                else R.string.register_account_error_generic_description
            )
        )
    }
    // The button has its own modifier: 40dp above to set it apart from the form and 16dp below at
    // the column's end. Whether it is enabled is left to the caller.
    PrimaryButtonWithEnabledFlag(
        text = stringResource(R.string.register_account_button),
        enabled = registerAccountButtonEnabled,
        onClick = onRegisterAccountButtonClick,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(top = 40.dp, bottom = 16.dp)
    )
}

/**
 * Calls [onFocusLost] when a field that had the focus gives it up.
 */
@Composable
private fun rememberFocusLost(onFocusLost: () -> Unit): (FocusState) -> Unit {
    // hadFocus starts false, so a report of no focus before the field was ever focused does not
    // call onFocusLost.
    var hadFocus by remember { mutableStateOf(false) }
    // Trace: a focused report sets hadFocus true; the next unfocused report calls onFocusLost once
    // and sets it false; further unfocused reports call nothing until the field is focused again.
    return { state ->
        if (hadFocus && !state.isFocused) onFocusLost()
        // hadFocus is updated after the check, so the check compares against the previous state;
        // updating it first would make the condition never hold.
        hadFocus = state.isFocused
    }
}
