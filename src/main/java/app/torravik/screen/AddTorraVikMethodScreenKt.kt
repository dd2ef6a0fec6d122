package app.torravik.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.payment.sepa.AddTorraVikMethodViewState
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton

/**
 * A composable function to display a screen for adding a SEPA payment method.
 *
 * This function sets up the UI for adding a SEPA payment method. It includes a [Scaffold] with a
 * swipeable scroll behavior and a [TopAppBar]. The content of the screen includes the SEPA payment
 * content displayed in the [sepaScreenContent] function.
 *
 * @param state The view state of the SEPA payment method addition
 * @param onAccountHolderValueChanged A callback function to be invoked when the account holder value changes.
 * @param onIbanValueChanged A callback function to be invoked when the IBAN value changes.
 * @param onIsDefaultPaymentCheckChanged A callback function to be invoked when the default payment check changes.
 * @param onSubmitButtonClicked A callback function to be invoked when the submit button is clicked.
 * @param onBackClicked A callback function to be invoked when the back navigation icon is clicked.
 * @param onCloseClicked A callback function to be invoked when the close navigation icon is clicked.
 */
@Composable
fun AddTorraVikMethodScreen(
    state: AddTorraVikMethodViewState,
    onAccountHolderValueChanged: (String) -> Unit,
    onIbanValueChanged: (String) -> Unit,
    onIsDefaultPaymentCheckChanged: (Boolean) -> Unit,
    onSubmitButtonClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    // The scroll behavior is created inside the theme so the top bar and content below share one
    // behavior instance.
    DetailsScreenTheme {
        // One behavior drives both the Scaffold's nested scroll and the top bar, so the bar reacts
        // to scrolling of the screen content.
        val swipeableScrollBehavior = SwipeableScrollBehavior.forColumn()
        // nestedScroll on the Scaffold routes scroll events from the content to the behavior;
        // without it the top bar would not respond to scrolling.
        Scaffold(
            modifier = Modifier.nestedScroll(swipeableScrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = stringResource(ResourceIds.addTorraVikMethodTitle),
                    scrollBehavior = swipeableScrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    navigationIcon = onBackClicked,
                    actions = { CloseIconButton(onClick = onCloseClicked, modifier = Modifier.testTag("CloseIcon")) },
                )
            }
        ) { scaffoldPadding ->
            val scrollState: ScrollState = swipeableScrollBehavior.scrollPosition as ScrollState

            // The content scrolls with the behavior's own ScrollState, keeping the bar tied to
            // this scroll position. Scaffold padding is applied before imePadding, so fields stay
            // clear of both the top bar and the keyboard.
            sepaScreenContent(
                screenState = state,
                contentScrollState = scrollState,
                onAccountHolderValueChanged = onAccountHolderValueChanged,
                onIbanValueChanged = onIbanValueChanged,
                onIsDefaultPaymentCheckChanged = onIsDefaultPaymentCheckChanged,
                onSubmitButtonClicked = onSubmitButtonClicked,
                modifier = Modifier.padding(scaffoldPadding).imePadding()
            )
        }
    }
}
