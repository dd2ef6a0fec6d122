/*
 * Renders the weak-password prompt: a themed scaffold with a collapsing top bar above a
 * description, a strength bar and two buttons. WeakPasswordScreen builds one swipeable scroll
 * behavior and hands it to the scaffold's nested scroll, the top bar and the content column.
 * Scrolling the column therefore drives the top bar. The close icon and the later button both call
 * the same later callback, and the change button calls the other. The content composable holds no
 * state of its own and takes everything from its parameters.
 */
package app.login.weakpassword

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.CloseIconButton
import app.ui.compose.PasswordStrengthCheckerBar
import app.ui.compose.PrimaryButtonWithEnabledFlag
import app.ui.compose.EwTextButton as TextButton
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.resources.ResourceIds

@Composable
fun WeakPasswordScreen(
    strengthLevel: Int,
    onChangeButtonClicked: () -> Unit,
    onLaterButtonClicked: () -> Unit,
) {
    AppTheme {
        // This single behavior instance is shared by the nested scroll connection, the top bar and
        // the content's scroll state, which keeps them in step.
        val topAppBarScrollBehavior = SwipeableScrollBehavior.forColumn()
        Scaffold(
            modifier = Modifier.nestedScroll(connection = topAppBarScrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = stringResource(id = ResourceIds.weakPasswordTitle),
                    scrollBehavior = topAppBarScrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    actions = {
                        CloseIconButton(onClick = onLaterButtonClicked)
                    },
                )
            },
        ) {
            // The cast throws at composition if scrollPosition is not a ScrollState. The
            // scaffold's padding keeps the content below the top bar.
            WeakPasswordScreenContent(
                contentScrollState = topAppBarScrollBehavior.scrollPosition as ScrollState,
                strengthLevel = strengthLevel,
                onChangeButtonClicked = onChangeButtonClicked,
                onLaterButtonClicked = onLaterButtonClicked,
                modifier = Modifier.padding(paddingValues = it)
            )
        }
    }
}

@Composable
fun WeakPasswordScreenContent(
    modifier: Modifier = Modifier,
    strengthLevel: Int,
    contentScrollState: ScrollState,
    onLaterButtonClicked: () -> Unit,
    onChangeButtonClicked: () -> Unit,
) {
    // fillMaxSize together with verticalScroll lets content taller than the screen scroll under
    // the top bar.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(contentScrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(id = ResourceIds.weakPasswordDescription),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(top = 8.dp),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )
        // The strength integer is passed through unchanged, and the bar decides how to display it.
        PasswordStrengthCheckerBar(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 40.dp)
                .fillMaxWidth(),
            strength = strengthLevel,
        )
        // The padding is applied after fillMaxWidth, so the button spans the full width and the
        // spacing falls inside its bounds.
        TextButton(
            text = stringResource(id = ResourceIds.weakPasswordLaterButton),
            onClick = onLaterButtonClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp)
                .padding(horizontal = 16.dp),
        )
        // Only 8 dp separates this button from the later button, which keeps the two actions
        // together. No enabled flag is passed, so the component's default applies.
        PrimaryButtonWithEnabledFlag(
            text = stringResource(id = ResourceIds.weakPasswordChangeButton),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .padding(horizontal = 16.dp),
            onClick = onChangeButtonClicked,
        )
    }
}
