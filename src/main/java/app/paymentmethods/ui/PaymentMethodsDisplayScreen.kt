/*
 * Draws the payment methods screen inside the details theme as a Scaffold. The top app bar shows a
 * title and a close icon, and the padded, scrollable body gets the view state and every action
 * callback. One scroll behavior drives both the Scaffold's nested scroll connection and the body's
 * vertical scroll, so scrolling the content is what collapses or expands the bar. A closeScreen
 * event in the state ends up calling the same onCloseClicked callback as the close icon.
 */
package app.paymentmethods.ui

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.payment.PaymentMethodsViewState
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton

@Composable
fun PaymentMethodsDisplayScreen(
    state: PaymentMethodsViewState,
    onAddCreditCardClicked: () -> Unit,
    onAddSepaClicked: () -> Unit,
    onSetAsDefaultClicked: (id: String) -> Unit,
    onRemoveAsDefaultClicked: (id: String) -> Unit,
    onDeletePaymentClicked: (id: String) -> Unit,
    onRetryClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    DetailsScreenTheme {
        val scrollBehavior = SwipeableScrollBehavior.forColumn()

        // When closeScreen is null nothing happens; otherwise the close callback runs inside the
        // event's runOnce block during composition.
        state.closeScreen?.runOnce { onCloseClicked() }

        // The body casts scrollPosition to ScrollState, which throws ClassCastException if
        // forColumn returns any other kind of position. The Scaffold padding comes before
        // verticalScroll, so the scrollable area starts below the top bar.
        Scaffold(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                TopAppBar(
                    title = stringResource(ResourceIds.paymentMethodsTitle),
                    scrollBehavior = scrollBehavior,
                    modifier = Modifier.statusBarsPadding(),
                    actions = {
                        CloseIconButton(
                            modifier = Modifier.testTag("CloseIcon"),
                            onClick = onCloseClicked
                        )
                    }
                )
            }
        ) { paddingValues ->

            PaymentMethodsDisplayScreenContent(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(scrollBehavior.scrollPosition as ScrollState),
                state = state,
                onRemoveAsDefaultClicked = onRemoveAsDefaultClicked,
                onSetAsDefaultClicked = onSetAsDefaultClicked,
                onDeletePaymentClicked = onDeletePaymentClicked,
                onAddCreditCardClicked = onAddCreditCardClicked,
                onAddSepaClicked = onAddSepaClicked,
                onRetryClicked = onRetryClicked
            )
        }
    }
}
