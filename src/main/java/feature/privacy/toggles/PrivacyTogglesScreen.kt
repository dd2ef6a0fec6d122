/*
 * Builds the privacy toggles screen as a scaffold with a titled top bar and close button over a
 * scrolling body that renders the given state and passes every callback through unchanged.
 */
package feature.privacy.toggles

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ui.compose.CloseIconButton
import app.privacy.PrivacyTogglesState
import app.resources.ResourceIds
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar

/**
 * Holds no toggle state itself, so a switch only changes when the caller supplies a new state in
 * response to the callbacks.
 */
@Composable
fun PrivacyTogglesScreen(
    state: PrivacyTogglesState,
    onAnalysisSwitchToggled: (Boolean) -> Unit,
    onPersonalisationSwitchToggled: (Boolean) -> Unit,
    onDataProtectionClick: () -> Unit,
    onCookieInformationClick: () -> Unit,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // One behavior is shared: its nested scroll connection lets the top bar react to body
    // scrolling, and its scroll position drives the body's vertical scroll.
    val scrollBehavior = SwipeableScrollBehavior.forColumn()

    // The body gets the scaffold's padding so it is not drawn beneath the top bar; the ScrollState
    // cast throws ClassCastException if forColumn yields another position type.
    Scaffold(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            TopAppBar(
                title = stringResource(ResourceIds.privacyTogglesTitle),
                scrollBehavior = scrollBehavior,
                modifier = Modifier.statusBarsPadding(),
                actions = {
                    CloseIconButton(onClick = onCloseClicked, Modifier.testTag("CloseIcon"))
                }
            )
        },
        content = { scaffoldPadding ->
            PrivacyTogglesScreenContent(
                state = state,
                onDataProtectionClick = onDataProtectionClick,
                onCookieInformationClick = onCookieInformationClick,
                onAnalysisSwitchToggled = onAnalysisSwitchToggled,
                onPersonalisationSwitchToggled = onPersonalisationSwitchToggled,
                modifier = Modifier
                    .padding(scaffoldPadding)
                    .verticalScroll(scrollBehavior.scrollPosition as ScrollState)
            )
        }
    )
}
