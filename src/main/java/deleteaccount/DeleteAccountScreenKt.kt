/*
 * Draws the delete-account screen with Compose. DeleteAccountScreen sets up the theme and a
 * scaffold whose top bar holds a title and a close button, then passes one scroll behaviour's
 * scroll state to DeleteAccountScreenContent. The content shows a description, a looping animation
 * and a full-width delete button. Both clicks go straight to the caller's callbacks, so the screen
 * keeps only UI state such as scroll position and the loaded animation.
 */
package deleteaccount

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import app.theme.AppColors
import app.theme.AppTheme
import app.theme.AppTypography
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton
import app.ui.compose.PrimaryButtonWithEnabledFlag
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable fun DeleteAccountScreen(
    onDeleteAccountClicked: () -> Unit,
    onBackClicked: () -> Unit,
) {
    AppTheme {
        // One scroll behaviour is shared: its nested-scroll connection goes on the scaffold and
        // its scroll position drives the column, so scrolling the content is what the top bar
        // reacts to.
        val scrollBehavior: SwipeableScrollBehavior = SwipeableScrollBehavior.forColumn()

        Scaffold(
            modifier = Modifier.nestedScroll(connection = scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = stringResource(id = R.string.delete_account_title),
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    actions = {
                        CloseIconButton(
                            onClick = onBackClicked,
                            modifier = Modifier.testTag(tag = "CloseIcon")
                        )
                    }
                )
            },
        ) {
            DeleteAccountScreenContent(
                modifier = Modifier.padding(paddingValues = it),
                contentScrollState = scrollBehavior.scrollPosition as ScrollState,
                onDeleteAccountClicked = onDeleteAccountClicked,
            )
        }
    }
}

@Composable fun DeleteAccountScreenContent(
    modifier: Modifier = Modifier,
    contentScrollState: ScrollState,
    onDeleteAccountClicked: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(state = contentScrollState)
            .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.delete_account_description),
            color = AppColors.onSurface,
            style = AppTypography.bodyTextStyle,
        )

        // Only this box is centred horizontally; the text and button keep the column's start
        // alignment.
        Box(modifier = Modifier.align(alignment = Alignment.CenterHorizontally), contentAlignment = Alignment.TopStart) {
            // The composition loads from the raw resource and may be null until ready, in which
            // case the animation draws nothing.
            val composition by rememberLottieComposition(
                spec = LottieCompositionSpec.RawRes(R.raw.delete_account_animation))
            // Loops the animation endlessly
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(size = 300.dp),
                iterations = Int.MAX_VALUE
            )
        }

        // Each tap calls onDeleteAccountClicked directly; the 30dp top padding separates the
        // button from the animation.
        PrimaryButtonWithEnabledFlag(
            text = stringResource(id = R.string.delete_account_button),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 30.dp),
            onClick = onDeleteAccountClicked,
        )
    }
}
