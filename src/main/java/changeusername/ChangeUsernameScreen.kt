/*
 * Builds a change-username form in Compose: a scaffold with a collapsing top bar and a close
 * action hosts a scrollable column holding a description, two text fields and a submit button.
 * Data flows in one direction: the ui model supplies the starting field text, the error flags and
 * whether the button is enabled, while each keystroke updates local field state and is passed out
 * through a callback. The top bar's scroll behavior and the column share one scroll position, so
 * scrolling the content drives the bar through the nested scroll connection. No input is validated
 * here; error display and button state come only from the model.
 */
package changeusername

import androidx.compose.foundation.ScrollState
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
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.topbar.TopAppBar as EwTopAppBar
import app.topbar.SwipeableScrollBehavior
import app.ui.compose.SubmitButtonState as ButtonState
import app.ui.compose.CloseIconButton
import app.ui.compose.EwFormPlainTextInput
import app.ui.compose.PrimaryButton

/**
 * Wraps the form in the app theme and a scaffold, wiring the close icon in the top bar to
 * onBackClicked and passing every other handler straight down to the content.
 */
@Composable
internal fun ChangeUsernameScreen(
    uiModel: ChangeUsernameUiModel,
    onUsernameChanged: (String) -> Unit,
    onRepeatUsernameChanged: (String) -> Unit,
    onChangeUsernameClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    AppTheme {
        // One behavior instance must feed both the scaffold's nested-scroll modifier and the top
        // bar, or scrolling the column would not move the bar.
        val scrollBehavior = SwipeableScrollBehavior.forColumn()
        // The padding passed to the content keeps the column clear of the top bar, and the scroll
        // position is cast to ScrollState so the column scrolls the same state the bar reacts to.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                EwTopAppBar(
                    title = stringResource(ResourceIds.change_username_label),
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    actions = {
                        CloseIconButton(
                            onClick = onBackClicked,
                            modifier = Modifier.testTag("CloseIcon"),
                        )
                    },
                )
            },
            content = { padding ->
                ChangeUsernameScreenContent(
                    modifier = Modifier.padding(padding),
                    uiModel = uiModel,
                    contentScrollState = scrollBehavior.scrollPosition as ScrollState,
                    onUsernameChanged = onUsernameChanged,
                    onRepeatUsernameChanged = onRepeatUsernameChanged,
                    onChangeUsernameClicked = onChangeUsernameClicked,
                )
            },
        )
    }
}

/**
 * The caller owns the ScrollState, so this content can be placed without the scaffold or the top
 * bar.
 */
@Composable
fun ChangeUsernameScreenContent(
    modifier: Modifier = Modifier,
    uiModel: ChangeUsernameUiModel,
    contentScrollState: ScrollState,
    onUsernameChanged: (String) -> Unit,
    onRepeatUsernameChanged: (String) -> Unit,
    onChangeUsernameClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(contentScrollState)
    ) {
        Text(
            text = stringResource(ResourceIds.change_username_description),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )

        // A null error text leaves the field in its normal state, so the message shows only while
        // the model flag is true.
        val usernameError = if (uiModel.showUsernameError) {
            stringResource(ResourceIds.username_error)
        } else {
            null
        }
        // Because remember has no key, the text is seeded from the model once and then owned here,
        // so a later uiModel.username does not overwrite what the user typed.
        var username by remember { mutableStateOf(uiModel.username) }
        // Typing updates the local state first so the field shows the new text at once, then
        // reports it through onUsernameChanged.
        EwFormPlainTextInput(
            modifier = Modifier
                .testTag("UsernameInput")
                .padding(top = 24.dp)
                .padding(horizontal = 16.dp),
            textValue = username,
            label = stringResource(ResourceIds.new_username_label),
            errorText = usernameError,
            onChange = {
                username = it
                onUsernameChanged(it)
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
        )

        // Whether the two entries match is decided by the model; this only turns the flag into a
        // message.
        val repeatUsernameError = if (uiModel.showRepeatUsernameError) {
            stringResource(ResourceIds.username_mismatch_error)
        } else {
            null
        }
        // Seeded once from the model like the first field, then kept locally across
        // recompositions.
        var repeatUsername by remember { mutableStateOf(uiModel.repeatUsername) }
        EwFormPlainTextInput(
            modifier = Modifier
                .testTag("RepeatUsernameInput")
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp),
            textValue = repeatUsername,
            label = stringResource(ResourceIds.repeat_new_username_label),
            errorText = repeatUsernameError,
            onChange = {
                repeatUsername = it
                onRepeatUsernameChanged(it)
            },
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done,
            ),
        )

        // Clicks reach the handler with no arguments, so it must act on the values the change
        // callbacks already reported; the model's boolean sets the enabled state.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp, bottom = 16.dp)
                .padding(horizontal = 16.dp),
            text = stringResource(ResourceIds.change_username_button),
            enableState = if (uiModel.isChangeButtonEnabled) ButtonState.ENABLED else ButtonState.DISABLED,
            onClick = onChangeUsernameClicked,
        )
    }
}
