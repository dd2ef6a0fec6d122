/*
 * Builds the expired-password screen as a themed Scaffold with a collapsing top bar above a
 * scrollable body. The view state and every input callback pass unchanged to
 * ExpiredPasswordScreenContent, which receives the scroll state it shares with the top bar.
 * onCloseClicked is reached from the close icon and from a pending close action carried in the
 * state.
 */
package ui.expiredpassword

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.expiredpassword.AuthError
import app.expiredpassword.ExpiredPasswordViewState
import app.resources.ResourceIds
import app.theme.AppTheme
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton

/**
 * Holds no state of its own: it renders the given state and forwards each event, so the caller
 * owns the state and decides what each callback does.
 */
@Composable
fun ExpiredPasswordScreen(
    state: ExpiredPasswordViewState,
    onTemporaryPasswordChanged: (String) -> Unit,
    onPasswordValueChanged: (String) -> Unit,
    onRepeatPasswordValueChanged: (String) -> Unit,
    onLinkoutClicked: (AuthError) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    onCloseClicked: () -> Unit
) {
    AppTheme {
        // One behavior object feeds the Scaffold's nested scroll connection, the top bar and the
        // body's scroll position, so scrolling the body can move the bar; the cast to ScrollState
        // below throws if scrollPosition is another type.
        val scrollBehavior = SwipeableScrollBehavior.forColumn()

        // run the pending close action, if any, a single time
        state.closeScreen?.runOnce(onCloseClicked)
        // The insets padding the Scaffold hands to the content lambda is applied to the body so it
        // is laid out clear of the top bar.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = stringResource(ResourceIds.expired_password_title),
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    // the top bar button that closes this screen
                    actions = { CloseIconButton(onCloseClicked, Modifier.testTag("CloseIcon")) },
                )
            },
            content = { contentInsetsPadding: PaddingValues ->
                val scrollPosition = scrollBehavior.scrollPosition as ScrollState
                ExpiredPasswordScreenContent(
                    screenState = state,
                    contentScrollState = scrollPosition,
                    onPasswordValueChanged = onPasswordValueChanged,
                    onTemporaryPasswordValueChanged = onTemporaryPasswordChanged,
                    onRepeatPasswordValueChanged = onRepeatPasswordValueChanged,
                    onLinkoutClicked = onLinkoutClicked,
                    onSubmitButtonClicked = onSubmitButtonClicked,
                    modifier = Modifier.padding(contentInsetsPadding)
                )
            }
        )
    }
}
