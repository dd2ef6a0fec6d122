/*
 * Renders the account registration screen as a Scaffold, with a titled top bar holding back and
 * close controls above a registration form. A single scroll behavior is shared between the two
 * parts. The bar is driven by it, the form scrolls with its scroll position, and its nested scroll
 * connection is attached to the form's modifier so form scrolling reaches the bar.
 */
package app.register2

import androidx.compose.foundation.ScrollState
import account.Gender
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import app.register.RegisterResult
import app.resources.ResourceIds
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar as EwTopAppBar
import app.ui.compose.CloseIconButton

/**
 * Stateless screen: field values, error flags, button state and result all come from the caller.
 * Every edit, focus loss and click goes back through a callback. Gender selection is reported as
 * an Int.
 */
@Composable
fun RegisterAccountScreen(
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
    onNavigationBackClick: () -> Unit,
    onNavigationCloseClick: () -> Unit,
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
) {
    // The bar and the content take this one instance, which ties the bar's scroll response to the
    // form's scroll. Further down, the content needs a ScrollState, so the cast of scrollPosition
    // assumes the column variant supplies one. Any other type would throw ClassCastException
    // during composition.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()

    // The back callback goes straight in as the navigation icon, and the close callback is wrapped
    // in CloseIconButton as the only action. In the content modifier, the scaffold padding comes
    // before nestedScroll, so the form is inset below the top bar while still passing its scroll
    // deltas to the shared behavior.
    Scaffold(
        modifier = modifier,
        topBar = {
            EwTopAppBar(
                stringResource(ResourceIds.registerAccountScreenTitle),
                scrollBehavior = scrollBehavior,
                navigationIcon = onNavigationBackClick,
                actions = { CloseIconButton(onNavigationCloseClick) }
            )
        }
    ) { scaffoldPadding ->
        RegisterAccountContent(
            gender = gender,
            firstName = firstName,
            firstNameError = firstNameError,
            lastName = lastName,
            lastNameError = lastNameError,
            email = email,
            emailError = emailError,
            password = password,
            passwordError = passwordError,
            personalisedOffersChecked = personalisedOffersChecked,
            registerAccountButtonEnabled = registerAccountButtonEnabled,
            registerResult = registerResult,
            scrollPosition = scrollBehavior.scrollPosition as ScrollState,
            onGenderSelected = onGenderSelected,
            onFirstNameChange = onFirstNameChange,
            onFirstNameFocusLost = onFirstNameFocusLost,
            onLastNameChange = onLastNameChange,
            onLastNameFocusLost = onLastNameFocusLost,
            onEmailChange = onEmailChange,
            onEmailFocusLost = onEmailFocusLost,
            onPasswordChange = onPasswordChange,
            onPasswordFocusLost = onPasswordFocusLost,
            onPersonalisedOffersCheckedChange = onPersonalisedOffersCheckedChange,
            onRegisterAccountButtonClick = onRegisterAccountButtonClick,
            modifier = Modifier
                .padding(scaffoldPadding)
                .nestedScroll(scrollBehavior.nestedScrollConnection)
        )
    }
}
